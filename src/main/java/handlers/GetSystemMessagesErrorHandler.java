package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onGetSystemMessagesError, which hands code and message to the callback.
 */
public final class GetSystemMessagesErrorHandler implements OnError {

    public final LifecycleCallback callback;

    public GetSystemMessagesErrorHandler(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onGetSystemMessagesError(callback, info);
    }

}
