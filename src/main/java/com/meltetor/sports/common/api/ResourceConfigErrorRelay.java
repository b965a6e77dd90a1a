/*
 * Passes any failure Throwable, wrapped as an ErrorInfo, to the static
 * ResourceConfigApi.onConfigFailed. The relay holds no state of its own.
 */
package com.meltetor.sports.common.api;

public final class ResourceConfigErrorRelay implements OnError {
    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        ResourceConfigApi.onConfigFailed(errorInfo);
    }


    @Override
    public void accept(Throwable throwable) throws Exception {
        ErrorDispatcher.notifyError(this, throwable);
    }
}
