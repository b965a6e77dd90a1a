/*
 * Gathers top-level home-page switches. Two of them read their own menu keys through
 * isMenuEnabled. The other three forward to IndexCommunityConfig, IndexInfoConfig and
 * IndexMicroVideoConfig, so those classes decide what these three return.
 */
package com.meltetor.sports.config.index;

import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

/**
 * 首页 配置
 */
public class IndexConfig extends BaseConfig {

    public static boolean isIndexFlag1() {
        return isMenuEnabled(ConfigId.getConfigId3());
    }

    /**
     * Forwards instead of reading getConfigId49 itself, so both method names always give the same
     * answer.
     */
    public static boolean isIndexFlag2() {
        return IndexCommunityConfig.isCommunityFlag1();
    }

    public static boolean isIndexFlag3() {
        return IndexInfoConfig.isIndexInfoFlag1();
    }

    public static boolean isIndexFlag4() {
        return isMenuEnabled(ConfigId.getConfigId365());
    }

    public static boolean isIndexFlag5() {
        return IndexMicroVideoConfig.isMicroVideoFlag1();
    }

}
