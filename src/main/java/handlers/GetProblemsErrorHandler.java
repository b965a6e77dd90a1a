package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onGetProblemsError, which hands code and message to the callback.
 */
public final class GetProblemsErrorHandler implements OnError {

    public final LifecycleCallback callback;

    public GetProblemsErrorHandler(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onGetProblemsError(callback, info);
    }

}
