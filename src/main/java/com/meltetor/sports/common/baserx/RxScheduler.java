/*
 * Runs a producer on the scheduler from SchedulersUtils.io() and hands its non-null result to a
 * listener on the Android main thread. It returns the Disposable so the caller can cancel.
 */
package com.meltetor.sports.common.baserx;

import android.annotation.SuppressLint;

import capture.utils.SchedulersUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RxScheduler {

    /**
     * Only static helpers, so no instances.
     */
    private RxScheduler() {
    }

    /**
     * mainListener must not be null: the method reference mainListener::onMainThread throws
     * NullPointerException as soon as runAsync is called.
     */
    @SuppressLint("CheckResult")
    public static <T> Disposable runAsync(OnRxSubListener<T> subListener,
                                       OnRxMainListener<T> mainListener) {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                if (null != emitter) {
                    // Any exception other than NullPointerException leaves subscribe, reaches the
                    // empty error consumer and is dropped, so mainListener never hears of it.
                    try {
                        if (null != subListener) {
                            T result = subListener.onSubThread();
                            // Skipping null is required because RxJava 2 onNext would turn a null
                            // into an error.
                            if (null != result) {
                                emitter.onNext(result);
                            }
                        }
                    } catch (NullPointerException e) {
                        // a failed background call just completes without a value
                    }
                    // Reached after a value, after a null result, or after a caught
                    // NullPointerException, so the subscriber sees completion without an error.
                    emitter.onComplete();
                }
            }
        }).subscribeOn(SchedulersUtils.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( mainListener::onMainThread, throwable -> {
                    // a failed background call ends without a value
                });
        return disposable;
    }

    /** Same as runAsync. */
    public static <T> Disposable execute(OnRxSubListener<T> subListener, OnRxMainListener<T> mainListener) {
        return runAsync(subListener, mainListener);
    }
}
