package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onGetConfigError, which hands code and message to the callback.
 */
public final class GetConfigErrorHandler implements OnError {

    public final ApiCallback callback;

    public GetConfigErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onGetConfigError(callback, info);
    }

}
