// Stand-in for the Tencent SuperPlayer demo's SuperPlayerGlobalConfig: player-wide settings.
package com.tencent.superplayer;

public class SuperPlayerGlobalConfig {

    private static final SuperPlayerGlobalConfig INSTANCE = new SuperPlayerGlobalConfig();

    /** 0: fill the view (cropping), 1: fit inside it. */
    public int renderMode = 1;

    public static SuperPlayerGlobalConfig getInstance() {
        return INSTANCE;
    }
}
