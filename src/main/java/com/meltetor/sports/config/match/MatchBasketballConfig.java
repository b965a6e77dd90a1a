/*
 * Answers basketball match-page switches by passing one key each to the inherited isMenuEnabled.
 * Sixteen flags use ConfigId getters, two of them named getters rather than numbered ones. One
 * flag also checks the user, and five switches use basketball_ literal keys. None of them consults
 * MatchConfig.isBasketballEnabled, so the sport-level switch and these feature switches are read
 * independently and callers decide how to combine them.
 */
package com.meltetor.sports.config.match;

import com.meltetor.sports.baselib.repository.UserResourceRepository;
import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

/**
 * 篮球
 */
public class MatchBasketballConfig extends BaseConfig {
    public static boolean isBasketballFlag1() {
        return isMenuEnabled(ConfigId.getConfigId26());
    }

    public static boolean isBasketballFlag2() {
        return isMenuEnabled(ConfigId.getConfigId22());
    }

    public static boolean isBasketballFlag3() {
        return isMenuEnabled(ConfigId.getConfigId28());
    }

    public static boolean isBasketballFlag4() {
        // Uses the named getBasketballConfigId instead of a numbered getter; ConfigId decides
        // which key that is.
        return isMenuEnabled(ConfigId.getBasketballConfigId());
    }

    public static boolean isBasketballFlag5() {
        return isMenuEnabled(ConfigId.getConfigId21());
    }

    public static boolean isBasketballFlag6() {
        return isMenuEnabled(ConfigId.getConfigId24());
    }

    public static boolean isBasketballFlag7() {
        return isMenuEnabled(ConfigId.getConfigId265());
    }

    public static boolean isBasketballFlag8() {
        return isMenuEnabled(ConfigId.getConfigId269());
    }

    public static boolean isBasketballFlag9() {
        return isMenuEnabled(ConfigId.getConfigId268());
    }

    public static boolean isBasketballFlag10() {
        return isMenuEnabled(ConfigId.getConfigId266());
    }

    public static boolean isBasketballFlag11() {
        return isMenuEnabled(ConfigId.getConfigId267());
    }

    public static boolean isBasketballFlag12() {
        return isMenuEnabled(ConfigId.getPrimaryConfigId());
    }

    public static boolean isBasketballFlag13() {
        return isMenuEnabled(ConfigId.getConfigId252());
    }

    public static boolean isBasketballFlag14() {
        return isMenuEnabled(ConfigId.getConfigId20());
    }

    public static boolean isBasketballFlag15() {
        return isMenuEnabled(ConfigId.getConfigId361());
    }

    public static boolean isBasketballFlag16() {
        return isMenuEnabled(ConfigId.getConfigId270());
    }

    /**
     * Always off when the repository restricts the given id.
     */
    public static boolean isBasketballFlag17(String userId){
        // Checked before the menu lookup and returns early, so a restricted id gets false whatever
        // the menu holds.
        if(UserResourceRepository.isRestricted(userId)){
            return false;
        }
        // Once the id passes, the lookup works the same way as the other flags.
        return isMenuEnabled(ConfigId.getConfigId27());
    }


    public static boolean isAnalysisEnabled() {
        return isMenuEnabled("basketball_analysis");
    }

    public static boolean isAnchorEnabled() {
        return isMenuEnabled("basketball_anchor");
    }

    public static boolean isIndexEnabled() {
        return isMenuEnabled("basketball_index");
    }

    public static boolean isMatchOutsEnabled() {
        return isMenuEnabled("basketball_match_outs");
    }

    /**
     * Each literal becomes the menu key as written, so editing one string points the switch at a
     * different entry.
     */
    public static boolean isPlayerStatEnabled() {
        return isMenuEnabled("basketball_player_stat");
    }
}
