/*
 * Answers home-page information switches with fourteen static methods. Each hands one ConfigId key
 * to the inherited isMenuEnabled and returns its answer unchanged. No method here depends on
 * another and nothing is held between calls, so each call goes through isMenuEnabled again and
 * calls can come in any order.
 */
package com.meltetor.sports.config.index;

import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

/**
 * 首页 资讯配置
 */
public class IndexInfoConfig extends BaseConfig {

    /**
     * IndexConfig.isIndexFlag3 forwards here, so this key also drives that home-page flag.
     */
    public static boolean isIndexInfoFlag1() {
        return isMenuEnabled(ConfigId.getConfigId23());
    }

    public static boolean isIndexInfoFlag2() {
        return isMenuEnabled(ConfigId.getConfigId58());
    }

    public static boolean isIndexInfoFlag3() {
        return isMenuEnabled(ConfigId.getConfigId55());
    }

    public static boolean isIndexInfoFlag4() {
        return isMenuEnabled(ConfigId.getConfigId56());
    }

    public static boolean isIndexInfoFlag5() {
        return isMenuEnabled(ConfigId.getConfigId77());
    }

    public static boolean isIndexInfoFlag6() {
        return isMenuEnabled(ConfigId.getConfigId51());
    }

    public static boolean isIndexInfoFlag7() {
        return isMenuEnabled(ConfigId.getConfigId236());
    }

    public static boolean isIndexInfoFlag8() {
        return isMenuEnabled(ConfigId.getConfigId78());
    }

    public static boolean isIndexInfoFlag9() {
        return isMenuEnabled(ConfigId.getConfigId52());
    }

    public static boolean isIndexInfoFlag10() {
        return isMenuEnabled(ConfigId.getConfigId76());
    }

    public static boolean isIndexInfoFlag11() {
        return isMenuEnabled(ConfigId.getConfigId53());
    }

    public static boolean isIndexInfoFlag12() {
        return isMenuEnabled(ConfigId.getConfigId54());
    }

    /**
     * Flag numbers do not follow the order of the ConfigId getters (Flag13 reads getConfigId79,
     * Flag14 reads getConfigId57). Find a switch by the getter it calls, not by its position.
     */
    public static boolean isIndexInfoFlag13() {
        return isMenuEnabled(ConfigId.getConfigId79());
    }

    public static boolean isIndexInfoFlag14() {
        return isMenuEnabled(ConfigId.getConfigId57());
    }
}
