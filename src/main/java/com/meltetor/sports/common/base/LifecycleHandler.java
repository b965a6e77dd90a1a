/*
 * Main-thread Handler that registers itself as an observer of the owner's lifecycle. On ON_DESTROY
 * it drops every pending callback and message (a null token matches all) before unregistering. The
 * owner is held weakly so that queued work does not keep it alive.
 */
package com.meltetor.sports.common.base;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

public class LifecycleHandler extends Handler implements LifecycleObserver {
    
    private WeakReference<LifecycleOwner> ownerRef;
    
    public LifecycleHandler(LifecycleOwner owner) {
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<LifecycleOwner>(owner);
        if (ownerRef.get() != null) {
            ownerRef.get().getLifecycle().addObserver(this);
        }
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        removeCallbacksAndMessages(null);
        if (ownerRef.get() != null) {
            ownerRef.get().getLifecycle().removeObserver(this);
        }
    }
}
