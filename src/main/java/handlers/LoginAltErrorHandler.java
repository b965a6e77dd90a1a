package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onLoginAltError, which hands code and message to the callback.
 */
public final class LoginAltErrorHandler implements OnError {

    public final ApiCallback callback;

    public LoginAltErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onLoginAltError(callback, info);
    }

}
