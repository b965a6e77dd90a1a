// Stand-in for RxLife's Scope: something that owns the subscriptions started in it.
package com.rxjava.rxlife;

import io.reactivex.disposables.Disposable;

public interface Scope {
    void onScopeStart(Disposable disposable);

    void onScopeEnd();
}
