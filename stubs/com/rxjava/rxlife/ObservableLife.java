// Stand-in for RxLife's ObservableLife: an Observable whose subscription ends with its owner.
package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public class ObservableLife<T> {

    private final Observable<T> upstream;
    private final Owner owner;

    /** Where a subscription is handed so that it ends with the owner. */
    interface Owner {
        void bind(Disposable disposable);
    }

    ObservableLife(Observable<T> upstream, Owner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError, Functions.EMPTY_ACTION);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        Disposable d = upstream.subscribe(onNext, onError, onComplete);
        owner.bind(d);
        return d;
    }
}
