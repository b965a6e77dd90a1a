/*
 * Handles a failed session-clearing request by passing its error to UserHttpApi.ignoreErrorInfo,
 * with no callback involved.
 */
package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Errors of the session clearing are dropped.
 */
public final class ClearSessionErrorHandler implements OnError {

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.ignoreErrorInfo(info);
    }

}
