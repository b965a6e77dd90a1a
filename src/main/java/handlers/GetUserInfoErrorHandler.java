package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onGetUserInfoError, which hands code and message to the callback.
 */
public final class GetUserInfoErrorHandler implements OnError {

    public final LifecycleCallback callback;

    public GetUserInfoErrorHandler(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onGetUserInfoError(callback, info);
    }

}
