/*
 * Answers home-page community switches as static booleans, each by passing one menu key to the
 * inherited BaseConfig.isMenuEnabled. Four keys come from ConfigId getters and two are string
 * literals. No state is kept here, so the methods can be called in any order.
 */
package com.meltetor.sports.config.index;

import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

/**
 * 首页 社区配置
 */
public class IndexCommunityConfig extends BaseConfig {

    /**
     * IndexConfig.isIndexFlag2 returns this value, so changing the key here also changes that
     * flag.
     */
    public static boolean isCommunityFlag1() {
        return isMenuEnabled(ConfigId.getConfigId49());
    }

    public static boolean isCommunityFlag2() {
        return isMenuEnabled(ConfigId.getConfigId285());
    }

    public static boolean isCommunityFlag3() {
        return isMenuEnabled(ConfigId.getConfigId60());
    }

    public static boolean isCommunityFlag4() {
        return isMenuEnabled(ConfigId.getConfigId59());
    }


    public static boolean isAllCirclesShown() {
        return isMenuEnabled("community_all_circles");
    }

    public static boolean isCommunityEnabled() {
        return isMenuEnabled("community");
    }
}
