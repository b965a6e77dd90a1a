/*
 * Adapts the request layer's OnError hook to an ApiCallback by forwarding each ErrorInfo to
 * TaskHttpApi.dispatchError, which calls the callback's onFailed with the code and message.
 */
package com.meltetor.sports.user.ui.task;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;

public final class WdErrorCallbackHandler implements OnError{
        public final ApiCallback callback;

        public WdErrorCallbackHandler(ApiCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onFailed(ErrorInfo error) {
            TaskHttpApi.dispatchError(callback, error);
        }
}
