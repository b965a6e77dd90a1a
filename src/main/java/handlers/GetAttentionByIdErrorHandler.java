package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onGetAttentionByIdError, which hands code and message to the callback.
 */
public final class GetAttentionByIdErrorHandler implements OnError {

    public final ApiCallback callback;

    public GetAttentionByIdErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onGetAttentionByIdError(callback, info);
    }

}
