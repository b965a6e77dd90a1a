package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onGetEchatUrlError, which hands code and message to the callback.
 */
public final class GetEchatUrlErrorHandler implements OnError {

    public final ApiCallback callback;

    public GetEchatUrlErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onGetEchatUrlError(callback, info);
    }

}
