package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onSubmitWdAccountError, which hands code and message to the callback.
 */
public final class SubmitWdAccountErrorHandler implements OnError {

    public final ApiCallback callback;

    public SubmitWdAccountErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onSubmitWdAccountError(callback, info);
    }

}
