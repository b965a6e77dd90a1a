/*
 * Spins an image about its centre with one reusable endless rotation. The rotation is cleared on
 * stop() or when the lifecycle owner reaches ON_DESTROY, so a destroyed screen leaves no spin
 * running.
 */
package com.meltetor.sports.utils;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Spins a loading image while start() is in force; stops on stop() or when the owner is destroyed.
 */
public class LoadingAnimalHelper {
    private final ImageView imageView;
    private RotateAnimation animation;

    public LoadingAnimalHelper(LifecycleOwner owner, ImageView imageView) {
        this.imageView = imageView;
        if (owner != null) {
            // Without an owner, only an explicit stop() ends the spin.
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    stop();
                }
            });
        }
    }

    public void start() {
        if (imageView == null) {
            return;
        }
        if (animation == null) {
            // Makes a full turn every 800 ms at even speed. It is built once, and later start()
            // calls restart the same animation.
            animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(800);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
        }
        imageView.startAnimation(animation);
    }

    public void stop() {
        if (imageView != null) {
            imageView.clearAnimation();
        }
    }
}
