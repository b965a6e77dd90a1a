package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onGetAttentionListError, which hands code and message to the callback.
 */
public final class GetAttentionListErrorHandler implements OnError {

    public final ApiCallback callback;

    public GetAttentionListErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onGetAttentionListError(callback, info);
    }

}
