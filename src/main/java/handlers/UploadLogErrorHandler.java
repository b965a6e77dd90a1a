package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Writes a failed log upload to the local log.
 */
public final class UploadLogErrorHandler implements OnError {

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.logErrorDetail(info);
    }

}
