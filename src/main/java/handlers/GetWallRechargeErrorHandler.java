package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onGetWallRechargeError, which hands code and message to the callback.
 */
public final class GetWallRechargeErrorHandler implements OnError {

    public final ApiCallback callback;

    public GetWallRechargeErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onGetWallRechargeError(callback, info);
    }

}
