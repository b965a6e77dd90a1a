package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Writes a failed user-config request to the local log.
 */
public final class RequestUserConfigErrorHandler implements OnError {

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.logErrorDetail(info);
    }

}
