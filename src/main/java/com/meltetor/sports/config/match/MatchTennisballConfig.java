/*
 * Answers tennis match-page switches through the inherited isMenuEnabled. Eleven flags read
 * ConfigId keys, one user-aware flag asks UserResourceRepository first, and the tennis_ literal
 * switches read one key each. isVideoLiveEnabled is the only check here that joins two keys, a
 * global one and one built from the league id. Every other method is a single lookup with no
 * shared state.
 */
package com.meltetor.sports.config.match;

import com.meltetor.sports.baselib.repository.UserResourceRepository;
import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

public class MatchTennisballConfig extends BaseConfig {
    public static boolean isTennisballFlag1() {
        return isMenuEnabled(ConfigId.getConfigId73());
    }

    public static boolean isTennisballFlag2() {
        return isMenuEnabled(ConfigId.getConfigId68());
    }

    public static boolean isTennisballFlag3() {
        return isMenuEnabled(ConfigId.getConfigId30());
    }

    public static boolean isTennisballFlag4() {
        return isMenuEnabled(ConfigId.getConfigId31());
    }

    public static boolean isTennisballFlag5() {
        return isMenuEnabled(ConfigId.getConfigId273());
    }

    public static boolean isTennisballFlag6() {
        return isMenuEnabled(ConfigId.getConfigId277());
    }

    public static boolean isTennisballFlag7() {
        return isMenuEnabled(ConfigId.getConfigId276());
    }

    public static boolean isTennisballFlag8() {
        return isMenuEnabled(ConfigId.getConfigId274());
    }

    public static boolean isTennisballFlag9() {
        return isMenuEnabled(ConfigId.getConfigId275());
    }

    public static boolean isTennisballFlag10() {
        return isMenuEnabled(ConfigId.getConfigId29());
    }

    public static boolean isTennisballFlag11() {
        return isMenuEnabled(ConfigId.getConfigId278());
    }

    /**
     * Always off when the repository restricts the given id.
     */
    public static boolean isTennisballFlag12(String userId){
        // Evaluated before the menu lookup, so a restricted id returns false without reading the
        // getConfigId67 key.
        if(UserResourceRepository.isRestricted(userId)){
            return false;
        }
        return isMenuEnabled(ConfigId.getConfigId67());
    }

    /**
     * A switch and its _tab sibling, such as tennis_anchor and tennis_anchor_tab, are distinct
     * keys read by separate methods.
     */
    public static boolean isAnchorEnabled() {
        return isMenuEnabled("tennis_anchor");
    }

    public static boolean isAnchorTabEnabled() {
        return isMenuEnabled("tennis_anchor_tab");
    }

    public static boolean isAnimLiveEnabled() {
        return isMenuEnabled("tennis_anim_live");
    }

    public static boolean isChatTabEnabled() {
        return isMenuEnabled("tennis_chat_tab");
    }

    public static boolean isIndexEnabled() {
        return isMenuEnabled("tennis_index");
    }

    public static boolean isIndexTabEnabled() {
        return isMenuEnabled("tennis_index_tab");
    }

    public static boolean isMatchOutsEnabled() {
        return isMenuEnabled("tennis_match_outs");
    }

    public static boolean isOutsTabEnabled() {
        return isMenuEnabled("tennis_outs_tab");
    }

    /** Video live switch; a menu entry for the league itself can turn it off for that league. */
    public static boolean isVideoLiveEnabled(String leagueId) {
        // The order of the check matters: with tennis_video_live off, the per-league key is never
        // read. For leagueId "12", both tennis_video_live and tennis_video_live_12 must be
        // enabled. A null leagueId gives the key tennis_video_live_null.
        return isMenuEnabled("tennis_video_live") && isMenuEnabled("tennis_video_live_" + leagueId);
    }
}
