/*
 * Holds the Disposable that a tick observer stores in onSubscribe; cancel disposes it only if it
 * is set and still active, so repeat calls do nothing.
 */
package com.meltetor.sports.common.baserx;

import io.reactivex.disposables.Disposable;

public class RxTimer {

    public interface RxAction {
        public void onTick(long number);
    }

    Disposable disposable;

    public void cancel() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
