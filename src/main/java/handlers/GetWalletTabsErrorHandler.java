package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onGetWalletTabsError, which hands code and message to the callback.
 */
public final class GetWalletTabsErrorHandler implements OnError {

    public final ApiCallback callback;

    public GetWalletTabsErrorHandler(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onGetWalletTabsError(callback, info);
    }

}
