package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * A rejected session on refresh drops the local login.
 */
public final class RefreshUserErrorHandler implements OnError {

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.handleLoginError(info);
    }

}
