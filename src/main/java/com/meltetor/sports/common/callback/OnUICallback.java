/*
 * Both ApiCallback outcomes are posted to the main looper and passed on to onUISuccess or
 * onUIFailed, so callers may report from any thread.
 */
package com.meltetor.sports.common.callback;

import android.os.Handler;
import android.os.Looper;

public abstract class OnUICallback<T> implements ApiCallback<T> {

    /**
     * Bound to the main looper when the object is built, so posted work runs on the UI thread on a
     * later loop pass, even when it was posted from that thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Codes 200 and 100200 count as success with no body. For example, onFailed(200,
                // msg) calls onSuccess(null), which posts again, so onUISuccess(null) runs and msg
                // is dropped.
                if (errorCode == 200 || errorCode == 100200) {
                    OnUICallback.this.onSuccess(null);
                    return;
                }
                OnUICallback.this.onUIFailed(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void onSuccess(T t) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnUICallback.this.onUISuccess(t);
            }
        });
    }

    public abstract void onUISuccess(T t);

    public abstract void onUIFailed(int errorCode, String errorMsg);
}
