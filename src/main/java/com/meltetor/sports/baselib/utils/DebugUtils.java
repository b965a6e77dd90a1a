/*
 * Decides which build environment (dev, test, beta or release) the app runs as, and holds debug
 * switches in static fields. Release is the default. A value saved with setEnvModel is read only
 * while setDebugOverride(true) is in effect. The short-named methods at the end delegate to the
 * environment checks.
 */
package com.meltetor.sports.baselib.utils;

import com.meltetor.sports.common.baseapp.EnvModel;
import com.meltetor.sports.common.utils.SpUtil;

/**
 * app版本工具类
 */
public class DebugUtils {

    private static boolean debugOverride;
    /**
     * Environment used when the override is off or no value has been saved.
     */
    private static int environmentDefault = EnvModel.RELEASE.getValue();
    private static boolean debugLogEnabled = true;

    public static boolean forceDebugMode = false;

    private static int getCurrentEnvModel() {
        if (isDebugOverrideEnabled()) {
            // 0 means nothing has been saved, so the default is used instead.
            int saveLastModel = SpUtil.getInt("SP_DEBUG_EnvModel", 0);
            return saveLastModel == 0 ? environmentDefault : saveLastModel;
        } else {
            return environmentDefault;
        }
    }

    public static boolean isBetaEnv() {
        return getCurrentEnvModel() == EnvModel.BETA.getValue();
    }

    public static boolean isDevOrTestEnv() {
        return isDevEnv() || isTestEnv();
    }

    public static boolean isDevEnv() {
        return getCurrentEnvModel() == EnvModel.DEV.getValue();
    }

    /**
     * Debug log switch, default is true.
     */
    public static boolean isDebugLogEnabled() {
        return debugLogEnabled;
    }

    /**
     * Override debugging, default is false.
     */
    public static boolean isDebugOverrideEnabled() {
        return debugOverride;
    }

    public static boolean isReleaseEnv() {
        return getCurrentEnvModel() == EnvModel.RELEASE.getValue();
    }

    public static boolean isTestEnv() {
        return getCurrentEnvModel() == EnvModel.TEST.getValue();
    }

    public static void setEnvModel(int envModel) {
        // Takes effect on the next check only while the override is enabled. Otherwise the stored
        // value is ignored.
        SpUtil.putInt("SP_DEBUG_EnvModel", envModel);
    }

    /**
     * Debug log switch, default is true.
     */
    public static void setDebugLogEnabled(boolean enable) {
        debugLogEnabled = enable;
    }

    /**
     * Override debugging, default is false.
     */
    public static void setDebugOverride(boolean enabled) {
        debugOverride = enabled;
    }

    // The names other callers use for the environment checks above.
    public static boolean isRelease() { return isReleaseEnv(); }
    /**
     * Any environment other than release counts as debug, including beta.
     */
    public static boolean isDebug() { return !isReleaseEnv(); }
    public static boolean isDev() { return isDevEnv(); }
    public static boolean isTest() { return isTestEnv(); }
    public static boolean isDevOrTest() { return isDevOrTestEnv(); }
    public static boolean isPreRelease() { return isBetaEnv(); }
}
