/*
 * On subscription, runs the stored OnRxSubListener, emits its result and then completes. A null
 * listener only completes.
 */
package com.meltetor.sports.common.baserx;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class RxScheduler$2 implements ObservableOnSubscribe<Object> {
    final OnRxSubListener listener;

    RxScheduler$2(OnRxSubListener listener) {
        this.listener = listener;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        if (null != emitter) {
            if (null != listener) {
                // In RxJava 2, onNext turns a null value into an error, so a null from onSubThread
                // ends the stream with NullPointerException.
                emitter.onNext(listener.onSubThread());
            }
            emitter.onComplete();
        }
    }
}
