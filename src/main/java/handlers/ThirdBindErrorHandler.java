package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onThirdBindError, which hands code and message to the callback.
 */
public final class ThirdBindErrorHandler implements OnError {

    public final ApiCallback callback;

    public ThirdBindErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onThirdBindError(callback, info);
    }

}
