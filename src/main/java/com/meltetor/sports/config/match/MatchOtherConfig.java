/*
 * Holds two switches for other matches, one ConfigId key and the match_other literal, each read on
 * its own through isMenuEnabled without checking the other.
 */
package com.meltetor.sports.config.match;

import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

/**
 * 其他配置
 */
public class MatchOtherConfig extends BaseConfig {
    public static boolean isOtherFlag1() {
        return isMenuEnabled(ConfigId.getConfigId254());
    }

    public static boolean isEnabled() {
        return isMenuEnabled("match_other");
    }
}
