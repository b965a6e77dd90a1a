/*
 * Tells the listener when the app's activities first become visible or all stop, by counting
 * activity starts minus stops across the whole application. It also records each resumed activity
 * as AppManager's current one. Callbacks only arrive between register and unregister.
 */
package com.meltetor.sports.common.baseapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities to tell when the app goes to the background (count reaches 0) or comes back.
 */
public class AppFrontBackHelper {

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }

    private OnAppStatusListener listener;
    private int activityStartCount;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // From 0 to 1 means nothing was visible before: the app came to the front.
            activityStartCount++;
            if (activityStartCount == 1 && listener != null) {
                listener.onFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AppManager.getInstance().setCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // With A shown (count 1), opening B runs B's start (2) before A's stop (1), so no back
            // event fires; only the last stop reaches 0.
            activityStartCount--;
            if (activityStartCount == 0 && listener != null) {
                listener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public void register(Application application, OnAppStatusListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public void unregister(Application application) {
        // The count is not reset, so it carries over if register is called again.
        application.unregisterActivityLifecycleCallbacks(callbacks);
        this.listener = null;
    }
}
