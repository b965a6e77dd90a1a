/*
 * Sends a failure for the domain-config request, wrapped as an ErrorInfo, back to the
 * ResourceConfigApi instance it was built with.
 */
package com.meltetor.sports.common.api;

public final class ResourceConfigDomainErrorRelay implements OnError {
    public final ResourceConfigApi resourceConfigApi;

    public ResourceConfigDomainErrorRelay(ResourceConfigApi api) {
        this.resourceConfigApi = api;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        ResourceConfigApi.onDomainConfigFailed(this.resourceConfigApi, errorInfo);
    }


    @Override
    public void accept(Throwable throwable) throws Exception {
        // ErrorDispatcher wraps the throwable and calls onFailed on this relay, which forwards it
        // to onDomainConfigFailed.
        ErrorDispatcher.notifyError(this, throwable);
    }
}
