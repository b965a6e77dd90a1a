package com.meltetor.sports.sdty1.ui.detail;

import com.meltetor.sports.common.base.SystemBarActivity;
import com.rxjava.rxlife.Scope;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A page whose requests are kept while it lives and dropped when it is destroyed.
 */
public abstract class ScopedSystemBarActivity extends SystemBarActivity implements Scope {
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onScopeStart(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onScopeEnd() {
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
