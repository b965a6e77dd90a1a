/*
 * Error callback for the user-info request, passing every error to
 * MatchLiveChatVM.onUserInfoError, which does nothing.
 */
package com.meltetor.sports.sdty.ui.detail.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class ErrorHandler implements OnError {
    @Override
    public final void onFailed(ErrorInfo it) {
        MatchLiveChatVM.onUserInfoError(it);
    }
}
