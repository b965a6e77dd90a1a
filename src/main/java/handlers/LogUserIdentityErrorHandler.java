/*
 * Logs the error info of a failed identity report and keeps no callback to notify.
 */
package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Logs a failed identity report.
 */
public final class LogUserIdentityErrorHandler implements OnError {

    @Override
    public final void onFailed(ErrorInfo info) {
        // Sole effect of the failure; nothing is rethrown.
        UserHttpApi.logErrorInfo(info);
    }

}
