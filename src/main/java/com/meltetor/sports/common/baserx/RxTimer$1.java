/*
 * Passes each Long tick to action and calls timer.cancel() when the stream completes or fails.
 * onSubscribe stores the Disposable in timer so cancel can stop it. timer must be set before
 * subscription.
 */
package com.meltetor.sports.common.baserx;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RxTimer$1 implements Observer<Long> {
    RxTimer.RxAction action;
    RxTimer timer;

    @Override
    public void onNext(@NonNull Long number) {
        if (null != action) {
            action.onTick(number);
        }
    }

    @Override
    public void onComplete() {
        timer.cancel();
    }

    @Override
    public void onError(@NonNull Throwable e) {
        timer.cancel();
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        timer.disposable = d;
    }
}
