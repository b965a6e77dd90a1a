package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onGetPersonalPrefixError, which hands code and message to the callback.
 */
public final class GetPersonalPrefixErrorHandler implements OnError {

    public final ApiCallback callback;

    public GetPersonalPrefixErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onGetPersonalPrefixError(callback, info);
    }

}
