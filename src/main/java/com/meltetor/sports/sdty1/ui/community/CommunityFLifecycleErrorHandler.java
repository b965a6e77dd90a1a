/*
 * Adapts an OnError failure into a call to CommunityHttpApi.invokeCommunityFFailure, forwarding
 * the received ErrorInfo together with the LifecycleCallback supplied at construction.
 */
package com.meltetor.sports.sdty1.ui.community;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.LifecycleCallback;

public final class CommunityFLifecycleErrorHandler implements OnError {

    /**
     * Set once in the constructor; onFailed hands it unchanged to the static failure helper.
     */
    public final LifecycleCallback callback;

    public CommunityFLifecycleErrorHandler(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo error) {
        CommunityHttpApi.invokeCommunityFFailure(callback, error);
    }
}
