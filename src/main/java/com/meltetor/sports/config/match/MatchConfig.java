/*
 * Answers match-section switches. Seven flags read ConfigId keys and three read match_ literal
 * keys that name a sport, all through the inherited isMenuEnabled. The per-sport config classes
 * read only their own keys and never call these sport-level switches.
 */
package com.meltetor.sports.config.match;

import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

public class MatchConfig extends BaseConfig {

    public static boolean isMatchFlag1() {
        return isMenuEnabled(ConfigId.getConfigId1());
    }

    public static boolean isMatchFlag2() {
        return isMenuEnabled(ConfigId.getConfigId8());
    }

    public static boolean isMatchFlag3() {
        return isMenuEnabled(ConfigId.getConfigId7());
    }

    public static boolean isMatchFlag4() {
        return isMenuEnabled(ConfigId.getConfigId10());
    }

    public static boolean isMatchFlag5() {
        return isMenuEnabled(ConfigId.getConfigId6());
    }

    public static boolean isMatchFlag6() {
        return isMenuEnabled(ConfigId.getConfigId287());
    }

    public static boolean isMatchFlag7() {
        return isMenuEnabled(ConfigId.getConfigId8());
    }

    /**
     * Only this class reads match_basketball; MatchBasketballConfig never calls this method.
     */
    public static boolean isBasketballEnabled() {
        return isMenuEnabled("match_basketball");
    }

    public static boolean isESportsEnabled() {
        return isMenuEnabled("match_e_sports");
    }

    public static boolean isFootballEnabled() {
        return isMenuEnabled("match_football");
    }
}
