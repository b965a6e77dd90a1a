// Stand-in for the maker's Logan logger (scorenet loglib): every entry point writes its arguments to logcat.
package com.scorenet.sncomponent.loglib;

import android.util.Log;

public class Logan {

    private static final String TAG = "Logan";

    /** One argument is the message; with more, a String first argument is the tag. */
    private static void print(int priority, Object[] args) {
        if (args == null || args.length == 0) {
            return;
        }
        String tag = TAG;
        int start = 0;
        if (args.length > 1 && args[0] instanceof String) {
            tag = (String) args[0];
            start = 1;
        }
        StringBuilder sb = new StringBuilder();
        Throwable error = null;
        for (int i = start; i < args.length; i++) {
            if (args[i] instanceof Throwable && error == null) {
                error = (Throwable) args[i];
                continue;
            }
            sb.append(sb.length() == 0 ? "" : " ").append(args[i]);
        }
        if (error != null) {
            sb.append('\n').append(Log.getStackTraceString(error));
        }
        Log.println(priority, tag, sb.toString());
    }

    public static void d(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void debug(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void e(Object... args) {
        print(Log.ERROR, args);
    }

    public static void error(Object... args) {
        print(Log.ERROR, args);
    }

    public static void i(Object... args) {
        print(Log.INFO, args);
    }

    public static void info(Object... args) {
        print(Log.INFO, args);
    }

    public static void log(Object... args) {
        print(Log.INFO, args);
    }

    public static void logError(Object... args) {
        print(Log.ERROR, args);
    }

    public static void logInfo(Object... args) {
        print(Log.INFO, args);
    }

    public static void logObject(Object... args) {
        print(Log.INFO, args);
    }

    public static void record(Object... args) {
        print(Log.INFO, args);
    }

    public static void v(Object... args) {
        print(Log.VERBOSE, args);
    }

    public static void w(Object... args) {
        print(Log.WARN, args);
    }

    public static void warn(Object... args) {
        print(Log.WARN, args);
    }

    public static void write(Object... args) {
        print(Log.INFO, args);
    }
}
