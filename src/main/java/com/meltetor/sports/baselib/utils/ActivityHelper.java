/*
 * Keeps an ordered list of the application's live activities so that code without an activity
 * reference can reach the foreground one or finish several at once. init registers lifecycle
 * callbacks that move an activity to the end of the list when it is created or resumed, and drop
 * it when it is destroyed, so the last entry is the one most recently brought forward. Readers go
 * through snapshot, which registers from AppUtils.getApplication() if init was never called, and
 * copies the list under its lock. Every finish call works on that copy, so the callbacks it
 * triggers cannot disturb the loop.
 */
package com.meltetor.sports.baselib.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** The stack of live activities, fed by the application's lifecycle callbacks. */
public class ActivityHelper {

    /**
     * Every read and write of this list holds the list's own monitor.
     */
    private static final LinkedList<Activity> stack = new LinkedList<>();
    private static Application registered;

    private ActivityHelper() {
    }

    /** Starts tracking; a new application (each test makes one) starts afresh, the same one again does nothing. */
    public static synchronized void init(Application application) {
        // The identity check keeps the same application from getting a second set of callbacks,
        // and null is ignored.
        if (registered == application || application == null) {
            return;
        }
        registered = application;
        synchronized (stack) {
            // Drops any activities recorded under a previously registered application.
            stack.clear();
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (stack) {
                    // Removing first keeps each activity in the list only once, and the add then
                    // moves it to the end, where it becomes the top.
                    stack.remove(activity);
                    stack.addLast(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                synchronized (stack) {
                    stack.remove(activity);
                    stack.addLast(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (stack) {
                    stack.remove(activity);
                }
            }
        });
    }

    private static List<Activity> snapshot() {
        if (registered == null) {
            try {
                // Any exception here leaves tracking off and the copy empty, so getTopActivity
                // returns null.
                init(AppUtils.getApplication());
            } catch (Exception ignored) {
            }
        }
        synchronized (stack) {
            return new ArrayList<>(stack);
        }
    }

    /** The activity last created or resumed, or null. */
    public static Activity getTopActivity() {
        List<Activity> list = snapshot();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static void finishTopActivity() {
        Activity top = getTopActivity();
        if (top != null) {
            top.finish();
        }
    }

    public static void finishAllActivities() {
        for (Activity activity : snapshot()) {
            activity.finish();
        }
    }

    /** Finishes every activity but those of the given class. */
    public static void finishAllExcept(Class<? extends Activity> keep) {
        for (Activity activity : snapshot()) {
            // isInstance also keeps subclasses of keep, and keep must not be null.
            if (!keep.isInstance(activity)) {
                activity.finish();
            }
        }
    }
}
