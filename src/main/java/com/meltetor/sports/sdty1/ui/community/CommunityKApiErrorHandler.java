/*
 * Adapts an OnError failure into a call to CommunityHttpApi.invokeCommunityKFailure, forwarding
 * the received ErrorInfo together with the ApiCallback supplied at construction.
 */
package com.meltetor.sports.sdty1.ui.community;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.ApiCallback;

public final class CommunityKApiErrorHandler implements OnError {

    /**
     * Set once in the constructor; onFailed hands it unchanged to the static failure helper.
     */
    public final ApiCallback apiCallback;

    public CommunityKApiErrorHandler(ApiCallback apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public final void onFailed(ErrorInfo error) {
        CommunityHttpApi.invokeCommunityKFailure(apiCallback, error);
    }
}
