package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onUnfollowUserError, which hands code and message to the callback.
 */
public final class UnfollowUserErrorHandler implements OnError {

    public final ApiCallback callback;

    public UnfollowUserErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onUnfollowUserError(callback, info);
    }

}
