package com.meltetor.sports.user;

public final class BuildConfig {
    public static final Boolean ENABLED = true;
    public static final Integer LEVEL = 1;
    public static final Boolean DEBUG_ENABLED = ENABLED;
    public static final Boolean RELEASE_ENABLED = DEBUG_ENABLED;
    public static final Integer COUNT = 2;
    public static final Boolean TEST_ENABLED = RELEASE_ENABLED;
    public static final Boolean DISABLED = false;
    public static final Boolean ALT_ENABLED = TEST_ENABLED;
    public static final Boolean STAGING_ENABLED = ALT_ENABLED;
    public static final Integer TOTAL = COUNT;
    public static final Boolean BETA_ENABLED = STAGING_ENABLED;
    public static final Boolean DISABLED_FLAG = DISABLED;
    public static final Boolean PREVIEW_ENABLED = BETA_ENABLED;
    public static final Boolean LOCAL_ENABLED = PREVIEW_ENABLED;
}
