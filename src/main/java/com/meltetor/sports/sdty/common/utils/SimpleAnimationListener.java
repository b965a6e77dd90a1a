package com.meltetor.sports.sdty.common.utils;

import android.animation.Animator;
import android.view.View;

/** An animator listener that does nothing unless overridden; it may hold the animated view. */
public class SimpleAnimationListener implements Animator.AnimatorListener {

    protected View view;

    public SimpleAnimationListener() {
    }

    public SimpleAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
