/*
 * Forwards every error reported to this listener to LiveChatVM's static dispatchError.
 */
package com.meltetor.sports.main.liveroom.vm;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class LiveChatErrorListener implements OnError {
    @Override
    public final void onFailed(ErrorInfo e){
        LiveChatVM.dispatchError(e);
    }
}
