package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onSubmitWdDataError, which hands code and message to the callback.
 */
public final class SubmitWdDataErrorHandler implements OnError {

    public final ApiCallback callback;

    public SubmitWdDataErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onSubmitWdDataError(callback, info);
    }

}
