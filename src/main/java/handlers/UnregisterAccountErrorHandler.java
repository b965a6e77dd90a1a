package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onUnregisterAccountError, which hands code and message to the callback.
 */
public final class UnregisterAccountErrorHandler implements OnError {

    public final ApiCallback callback;

    public UnregisterAccountErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onUnregisterAccountError(callback, info);
    }

}
