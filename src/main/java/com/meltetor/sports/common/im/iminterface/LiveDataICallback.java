/*
 * Adapts ICallback to a LiveDataWrap of Boolean held through a WeakReference, so the callback
 * never keeps the wrapper alive. Success posts TRUE, failure posts the error code with a fixed
 * message, and both drop the result once the wrapper is collected.
 */
package com.meltetor.sports.common.im.iminterface;

import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.lang.ref.WeakReference;

public class LiveDataICallback implements ICallback {

    WeakReference<LiveDataWrap<Boolean>> wrapRef;

    public LiveDataICallback(LiveDataWrap<Boolean> liveDataRec) {
        wrapRef = new WeakReference<>(liveDataRec);
    }

    @Override
    public void onSuccess() {
        if (wrapRef != null && wrapRef.get() != null) {
            wrapRef.get().setSuccess(Boolean.TRUE);
        }
    }

    @Override
    public void onFail(int errorCode) {
        if (wrapRef != null && wrapRef.get() != null) {
            wrapRef.get().setError(errorCode, "链接失败 ");
        }
    }
}
