/*
 * Sends a failure for the server-time request, wrapped as an ErrorInfo, back to the
 * ResourceConfigApi instance it was built with.
 */
package com.meltetor.sports.common.api;

public final class ResourceConfigServerTimeErrorRelay implements OnError {
    public final ResourceConfigApi resourceConfigApi;

    public ResourceConfigServerTimeErrorRelay(ResourceConfigApi api) {
        this.resourceConfigApi = api;
    }

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        ResourceConfigApi.onServerTimeFailed(this.resourceConfigApi, errorInfo);
    }


    @Override
    public void accept(Throwable throwable) throws Exception {
        // ErrorDispatcher wraps the throwable and calls onFailed on this relay, which forwards it
        // to onServerTimeFailed.
        ErrorDispatcher.notifyError(this, throwable);
    }
}
