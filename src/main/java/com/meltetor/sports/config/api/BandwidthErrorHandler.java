/*
 * Error handler for the bandwidth report that passes each failure to
 * CommonApi.handleBandwidthError.
 */
package com.meltetor.sports.config.api;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class BandwidthErrorHandler implements OnError {

    @Override
    public final void onFailed(ErrorInfo errorInfo) {
        CommonApi.handleBandwidthError(errorInfo);
    }

}
