/*
 * Callback for a live-detail request whose success and failure handlers both do nothing, so every
 * response is discarded.
 */
package com.meltetor.sports.main.vm;

import com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntityV3;
import com.meltetor.sports.common.callback.ScopeCallback;

class LiveVideoVM$1 extends ScopeCallback<LiveDetailEntityV3> {
    @Override
    public void onSuccess(LiveDetailEntityV3 result) {
    }

    @Override
    public void onFailed(int code, String msg) {
    }

    protected LiveVideoVM$1() {
        super(null);
    }
}
