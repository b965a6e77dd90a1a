/*
 * Tears down a view shown over an activity: it clears the showing flag, disposes subscriptions and
 * detaches the view from the activity's decor view.
 */
package com.meltetor.sports.baselib.utils;

import android.app.Activity;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;

public class BlurScreenUtils {

    private boolean isShowing;
    private CompositeDisposable disposables = new CompositeDisposable();
    private View view;
    private Activity activity;

    public void hide() {
        isShowing = false;
        // After dispose, the CompositeDisposable disposes anything later added to it, so this
        // instance cannot track new work again.
        disposables.dispose();
        if (view != null)
            ViewUtils.helper.getDecorView(activity).removeView(view);
    }
}
