/*
 * Answers baseball match-page switches through the inherited isMenuEnabled. Most use keys from
 * ConfigId getters and three use string literals. isBaseballFlag12 is the only method that takes a
 * user id, and it asks UserResourceRepository before reading its menu key.
 */
package com.meltetor.sports.config.match;

import com.meltetor.sports.baselib.repository.UserResourceRepository;
import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

public class MatchBaseballConfig extends BaseConfig {
    public static boolean isBaseballFlag1() {
        return isMenuEnabled(ConfigId.getConfigId75());
    }

    public static boolean isBaseballFlag2() {
        return isMenuEnabled(ConfigId.getConfigId70());
    }

    public static boolean isBaseballFlag3() {
        return isMenuEnabled(ConfigId.getConfigId33());
    }

    public static boolean isBaseballFlag4() {
        return isMenuEnabled(ConfigId.getConfigId34());
    }

    public static boolean isBaseballFlag5() {
        return isMenuEnabled(ConfigId.getConfigId279());
    }

    public static boolean isBaseballFlag6() {
        return isMenuEnabled(ConfigId.getConfigId283());
    }

    public static boolean isBaseballFlag7() {
        return isMenuEnabled(ConfigId.getConfigId282());
    }

    public static boolean isBaseballFlag8() {
        return isMenuEnabled(ConfigId.getConfigId280());
    }

    public static boolean isBaseballFlag9() {
        return isMenuEnabled(ConfigId.getConfigId281());
    }

    public static boolean isBaseballFlag10() {
        return isMenuEnabled(ConfigId.getConfigId32());
    }

    public static boolean isBaseballFlag11() {
        return isMenuEnabled(ConfigId.getConfigId284());
    }

    /**
     * Always off when the repository restricts the given id.
     */
    public static boolean isBaseballFlag12(String userId){
        // The restriction check runs first and returns early, so for a restricted id the menu key
        // is never read.
        if(UserResourceRepository.isRestricted(userId)){
            return false;
        }
        // Reached only for an unrestricted id, and the result is then exactly the menu switch.
        return isMenuEnabled(ConfigId.getConfigId69());
    }


    /**
     * Literal keys are passed exactly as written, so the string must match the configured entry.
     * Each method here reads one key, with no second key joined in.
     */
    public static boolean isAnchorEnabled() {
        return isMenuEnabled("baseball_anchor");
    }

    public static boolean isIndexEnabled() {
        return isMenuEnabled("baseball_index");
    }

    public static boolean isMatchOutsEnabled() {
        return isMenuEnabled("baseball_match_outs");
    }
}
