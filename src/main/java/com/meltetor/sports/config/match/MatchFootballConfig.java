/*
 * Answers football match-page switches through the inherited isMenuEnabled. The first flag asks
 * UserResourceRepository before reading its menu key. Twenty-five more flags read keys from
 * ConfigId getters. The football_ literal switches read one key each, except isVideoLiveEnabled,
 * which needs a global key plus one built from the league id. Nothing is stored between calls, so
 * order matters only inside single methods: the restriction check comes before the menu lookup,
 * and the global video switch before the per-league one.
 */
package com.meltetor.sports.config.match;

import com.meltetor.sports.baselib.repository.UserResourceRepository;
import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

/**
 * 足球
 */
public class MatchFootballConfig extends BaseConfig {

    /**
     * Always off when the repository restricts the given id.
     */
    public static boolean isFootballFlag1(String userId) {
        // Runs before the menu lookup and returns early, so a restricted id never reaches the
        // getConfigId18 key.
        if (UserResourceRepository.isRestricted(userId)) {
            return false;
        }
        // Only unrestricted ids get here, and the answer is then the plain menu switch.
        return isMenuEnabled(ConfigId.getConfigId18());
    }

    public static boolean isFootballFlag2() {
        return isMenuEnabled(ConfigId.getConfigId353());
    }

    public static boolean isFootballFlag3() {
        return isMenuEnabled(ConfigId.getConfigId352());
    }

    public static boolean isFootballFlag4() {
        return isMenuEnabled(ConfigId.getConfigId15());
    }

    public static boolean isFootballFlag5() {
        return isMenuEnabled(ConfigId.getConfigId71());
    }

    public static boolean isFootballFlag6() {
        return isMenuEnabled(ConfigId.getConfigId19());
    }

    public static boolean isFootballFlag7() {
        return isMenuEnabled(ConfigId.getConfigId13());
    }

    public static boolean isFootballFlag8() {
        return isMenuEnabled(ConfigId.getConfigId12());
    }

    public static boolean isFootballFlag9() {
        return isMenuEnabled(ConfigId.getConfigId14());
    }

    public static boolean isFootballFlag10() {
        return isMenuEnabled(ConfigId.getConfigId256());
    }

    public static boolean isFootballFlag11() {
        return isMenuEnabled(ConfigId.getConfigId260());
    }

    public static boolean isFootballFlag12() {
        return isMenuEnabled(ConfigId.getConfigId259());
    }

    public static boolean isFootballFlag13() {
        return isMenuEnabled(ConfigId.getConfigId257());
    }

    public static boolean isFootballFlag14() {
        return isMenuEnabled(ConfigId.getConfigId258());
    }

    public static boolean isFootballFlag15() {
        return isMenuEnabled(ConfigId.getConfigId245());
    }

    public static boolean isFootballFlag16() {
        return isMenuEnabled(ConfigId.getConfigId249());
    }

    public static boolean isFootballFlag17() {
        // getSecondaryConfigId is a named getter, like getFootballConfigId below; ConfigId
        // supplies the key it returns.
        return isMenuEnabled(ConfigId.getSecondaryConfigId());
    }

    public static boolean isFootballFlag18() {
        return isMenuEnabled(ConfigId.getConfigId246());
    }

    public static boolean isFootballFlag19() {
        return isMenuEnabled(ConfigId.getConfigId247());
    }

    public static boolean isFootballFlag20() {
        return isMenuEnabled(ConfigId.getConfigId11());
    }

    public static boolean isFootballFlag21() {
        // Flag order again does not follow the getters: Flag22 reads getConfigId17 and Flag23
        // reads getConfigId360.
        return isMenuEnabled(ConfigId.getFootballConfigId());
    }

    public static boolean isFootballFlag22() {
        return isMenuEnabled(ConfigId.getConfigId17());
    }

    public static boolean isFootballFlag23() {
        return isMenuEnabled(ConfigId.getConfigId360());
    }

    public static boolean isFootballFlag24() {
        return isMenuEnabled(ConfigId.getConfigId261());
    }

    public static boolean isFootballFlag25() {
        return isMenuEnabled(ConfigId.getConfigId262());
    }

    public static boolean isFootballFlag26() {
        return isMenuEnabled(ConfigId.getConfigId263());
    }


    /**
     * Many literal switches come in pairs, such as football_analysis and football_analysis_tab.
     * The two are separate keys, and neither method reads the other.
     */
    public static boolean isAnalysisEnabled() {
        return isMenuEnabled("football_analysis");
    }

    public static boolean isAnalysisTabEnabled() {
        return isMenuEnabled("football_analysis_tab");
    }

    public static boolean isAnchorEnabled() {
        return isMenuEnabled("football_anchor");
    }

    public static boolean isAnchorTabEnabled() {
        return isMenuEnabled("football_anchor_tab");
    }

    public static boolean isAnimLiveEnabled() {
        return isMenuEnabled("football_anim_live");
    }

    public static boolean isAttentionBadgeEnabled() {
        return isMenuEnabled("football_attention_badge");
    }

    public static boolean isChatTabEnabled() {
        return isMenuEnabled("football_chat_tab");
    }

    public static boolean isFilterEnabled() {
        return isMenuEnabled("football_filter");
    }

    public static boolean isIndexEnabled() {
        return isMenuEnabled("football_index");
    }

    public static boolean isIndexTabEnabled() {
        return isMenuEnabled("football_index_tab");
    }

    public static boolean isLineupEnabled() {
        return isMenuEnabled("football_lineup");
    }

    public static boolean isLineupTabEnabled() {
        return isMenuEnabled("football_lineup_tab");
    }

    public static boolean isMatchOutsEnabled() {
        return isMenuEnabled("football_match_outs");
    }

    public static boolean isMaterialTabEnabled() {
        return isMenuEnabled("football_material_tab");
    }

    public static boolean isOutsTabEnabled() {
        return isMenuEnabled("football_outs_tab");
    }

    /**
     * The primary and secondary filter switches are separate from football_filter; none of the
     * three methods consults another.
     */
    public static boolean isPrimaryFilterEnabled() {
        return isMenuEnabled("football_primary_filter");
    }

    public static boolean isPtTabEnabled() {
        return isMenuEnabled("football_pt_tab");
    }

    public static boolean isScoreModelEnabled() {
        return isMenuEnabled("football_score_model");
    }

    public static boolean isSecondaryFilterEnabled() {
        return isMenuEnabled("football_secondary_filter");
    }

    public static boolean isTipsEnabled() {
        return isMenuEnabled("football_tips");
    }

    public static boolean isTipsTabEnabled() {
        return isMenuEnabled("football_tips_tab");
    }

    /**
     * football_material is a separate key from football_material_tab, so a caller needing both
     * must check both.
     */
    public static boolean isMaterialEnabled() {
        return isMenuEnabled("football_material");
    }

    /** Video live switch; a menu entry for the league itself can turn it off for that league. */
    public static boolean isVideoLiveEnabled(String leagueId) {
        // The && short-circuits: when football_video_live is off, the league key is not looked up
        // and the result is false. With leagueId "7", the result is true only if
        // football_video_live and football_video_live_7 are both enabled. A null leagueId builds
        // the key football_video_live_null through string concatenation.
        return isMenuEnabled("football_video_live") && isMenuEnabled("football_video_live_" + leagueId);
    }
}
