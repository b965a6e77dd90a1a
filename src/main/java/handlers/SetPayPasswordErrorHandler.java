package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onSetPayPasswordError, which hands code and message to the callback.
 */
public final class SetPayPasswordErrorHandler implements OnError {

    public final ApiCallback callback;

    public SetPayPasswordErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onSetPayPasswordError(callback, info);
    }

}
