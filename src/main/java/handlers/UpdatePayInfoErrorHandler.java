/*
 * Passes a failed pay-info update's error to UserHttpApi.ignoreErrorInfo; the handler holds no
 * callback, so no caller is told.
 */
package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Errors of the pay-info update are dropped.
 */
public final class UpdatePayInfoErrorHandler implements OnError {

    @Override
    public final void onFailed(ErrorInfo info) {
        // The handler keeps no state, so one instance can serve any number of failures.
        UserHttpApi.ignoreErrorInfo(info);
    }

}
