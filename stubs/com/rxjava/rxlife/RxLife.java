// Stand-in for RxLife: binds an Observable's subscription to a LifecycleOwner or a Scope (as / asOnMain).
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public final class RxLife {

    private RxLife() {
    }

    /** Ends with the owner's destroy; results arrive on the thread they come on. */
    public static <T> ObservableConverter<T, ObservableLife<T>> as(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, d -> bind(owner, d));
    }

    /** Ends with the owner's destroy; results arrive on the main thread. */
    public static <T> ObservableConverter<T, ObservableLife<T>> asOnMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream.observeOn(AndroidSchedulers.mainThread()), d -> bind(owner, d));
    }

    /** Handed to the scope, which ends it; results arrive on the main thread. */
    public static <T> ObservableConverter<T, ObservableLife<T>> asOnMain(Scope scope) {
        return upstream -> new ObservableLife<>(upstream.observeOn(AndroidSchedulers.mainThread()), scope::onScopeStart);
    }

    private static void bind(LifecycleOwner owner, Disposable disposable) {
        if (owner == null) {
            return;
        }
        Runnable add = () -> {
            Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                disposable.dispose();
                return;
            }
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        disposable.dispose();
                    }
                }
            });
        };
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            add.run();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(add);
        }
    }
}
