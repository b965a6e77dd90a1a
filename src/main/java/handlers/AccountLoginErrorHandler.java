package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onAccountLoginError, which hands code and message to the callback.
 */
public final class AccountLoginErrorHandler implements OnError {

    public final ApiCallback callback;

    public AccountLoginErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onAccountLoginError(callback, info);
    }

}
