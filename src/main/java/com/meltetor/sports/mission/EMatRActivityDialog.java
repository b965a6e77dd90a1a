/*
 * A loading dialog whose lifecycle registry follows its visibility. It starts at CREATED; onStart,
 * when it is shown, moves it to RESUMED, and onStop, when it is dismissed, moves it back.
 * Observers bound to this owner are therefore active only while the spinner is on screen, and a
 * touch outside does not cancel it.
 */
package com.meltetor.sports.mission;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * 任务页加载框: a progress dialog that is also the lifecycle owner of the requests it waits for
 * (resumed while it shows, created otherwise).
 */
public class EMatRActivityDialog extends Dialog implements LifecycleOwner {

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public EMatRActivityDialog(@NonNull Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onStop() {
        // The state is lowered before the dialog's own stop work runs.
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        super.onStop();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
