package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onSocialLoginError, which hands code and message to the callback.
 */
public final class SocialLoginErrorHandler implements OnError {

    public final ApiCallback callback;

    public SocialLoginErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onSocialLoginError(callback, info);
    }

}
