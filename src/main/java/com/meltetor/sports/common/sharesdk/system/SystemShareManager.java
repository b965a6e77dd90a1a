package com.meltetor.sports.common.sharesdk.system;

/**
 * Whether sharing goes through the system chooser instead of a share SDK. No share SDK is built in,
 * so once init() has run the system chooser is used.
 */
public class SystemShareManager {
    private static final SystemShareManager INSTANCE = new SystemShareManager();
    private boolean enabled;

    public static SystemShareManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isUseSystemShare() {
        return enabled;
    }
}
