package com.meltetor.sports.sdty;

public final class BuildConfig {
    public static final Boolean isDebug = true;
    public static final Integer versionCode = 1;
    public static final Boolean isDebugLog = true;
    public static final Boolean isDebugNet = true;
    public static final Integer flavorCode = 2;
    public static final Boolean isDebugCache = true;
    public static final Boolean isRelease = false;
    public static final Boolean isDebugAds = true;
    public static final Boolean isDebugStats = true;
    public static final Integer buildType = 2;
    public static final Boolean isDebugPush = true;
    public static final Boolean isTestMode = false;
    public static final Boolean isDebugCrash = true;
    public static final Boolean isDebugUi = true;
}
