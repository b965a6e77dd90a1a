/*
 * Singleton that keeps a stack of activities, pushed and popped by callers, and separately a weak
 * reference to whichever activity was last set as current. getTopActivity reads the stack and
 * getCurrentActivity reads the reference, so the two can differ. restartApp finishes all
 * activities through ActivityHelper and can end the process.
 */
package com.meltetor.sports.common.baseapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.meltetor.sports.baselib.utils.ActivityHelper;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * Activity管理类(单例模式)
 */
public class AppManager {


    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AppManager instance;
    /**
     * Created together with the instance in getInstance, so it exists whenever any instance method
     * runs.
     */
    private static Stack<Activity> activityStack;
    private WeakReference<Activity> topActivityRef;

    private AppManager() {

    }

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                    activityStack = new Stack<Activity>();
                }
            }
        }
        return instance;
    }

    public void restartApp(Context context, Boolean isRestart) {
        try {
            ActivityHelper.finishAllActivities();
            ActivityManager mgr = (ActivityManager) context.getSystemService("activity");
            mgr.restartPackage(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception; the process exits only when isRestart is false.
            if (!isRestart) {
                System.exit(0);
            }
        }

    }

    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 获取栈顶Activity（堆栈中最后一个压入的）
     */
    public Activity getTopActivity() {
        try {
            // lastElement throws on an empty stack, and that exception is turned into null.
            return activityStack.lastElement();
        } catch (Exception e) {
            return null;
        }
    }

    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        if (topActivityRef != null) {
            // The referent may already have been collected, in which case this also yields null.
            currentActivity = topActivityRef.get();
        }
        return currentActivity;
    }

    public void popActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    public void setCurrentActivity(Activity activity) {
        topActivityRef = new WeakReference<>(activity);
    }

}
