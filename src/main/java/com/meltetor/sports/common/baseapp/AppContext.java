/*
 * Static holder of process-wide state: the application, set by BaseApplication.onCreate; a
 * foreground flag kept current by its front/back listener; and the current match. Only the
 * current-match accessors are synchronized. getContext, getInstance and isForeground are aliases
 * of the other getters.
 */
package com.meltetor.sports.common.baseapp;

import android.content.Context;

import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;

public class AppContext {

    /**
     * Null until setApplication runs, so both application getters return null before then.
     */
    private static BaseApplication application = null;
    private static boolean appFront;
    private static MatchScheduleListItemBean currentMatch;

    public static Context getAppContext() {
        return AppContext.application;
    }

    public static BaseApplication getApplication() {
        return AppContext.application;
    }

    public static synchronized MatchScheduleListItemBean getCurrentMatch() {
        return AppContext.currentMatch;
    }

    public static boolean isAppFront() {
        return appFront;
    }

    public static synchronized void setCurrentMatch(MatchScheduleListItemBean currentMatch) {
        AppContext.currentMatch = currentMatch;
    }

    public static void setApplication(BaseApplication application) {
        AppContext.application = application;
    }

    public static void setAppFront(boolean isFront) {
        appFront = isFront;
    }

    // The names other callers use for the getters above.
    public static Context getContext() {
        return getAppContext();
    }

    public static BaseApplication getInstance() {
        return getApplication();
    }

    public static boolean isForeground() {
        return isAppFront();
    }
}
