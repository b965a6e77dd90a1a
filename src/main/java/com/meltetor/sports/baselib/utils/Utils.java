package com.meltetor.sports.baselib.utils;

import android.os.Handler;
import android.os.Looper;

/** A result callback, and running code on the main thread. */
public class Utils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Callback<T> {
        void onCall(T data);
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
