/*
 * Passes each tick to action like RxTimer$1, but onError and onComplete are empty, so ending the
 * stream never calls timer.cancel(). Only onSubscribe writes to timer.
 */
package com.meltetor.sports.common.baserx;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RxTimer$2 implements Observer<Long> {
    RxTimer.RxAction action;
    RxTimer timer;

    @Override
    public void onNext(@NonNull Long aLong) {
        if (null != action) {
            action.onTick(aLong);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        timer.disposable = d;
    }
}
