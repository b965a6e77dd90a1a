/*
 * Adapts an OnError failure into a call to CommunityHttpApi.invokeCommunityWFailure, forwarding
 * the received ErrorInfo together with the LifecycleCallback supplied at construction.
 */
package com.meltetor.sports.sdty1.ui.community;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.LifecycleCallback;

public final class CommunityWLifecycleErrorHandler implements OnError {

    /**
     * Set once in the constructor; onFailed hands it unchanged to the static failure helper.
     */
    public final LifecycleCallback callback;

    public CommunityWLifecycleErrorHandler(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo error) {
        CommunityHttpApi.invokeCommunityWFailure(callback, error);
    }
}
