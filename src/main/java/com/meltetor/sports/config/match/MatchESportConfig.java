/*
 * Answers e-sports match-page switches as static booleans, each handing one key to the inherited
 * isMenuEnabled and returning its answer. Forty-three numbered flags read keys from ConfigId
 * getters. The rest use esport_ literal keys, split three ways: generic tab and page switches, a
 * parallel set with the esport_lol_ prefix, and four per-game switches for cs, dota, kog and lol.
 * No method combines a game switch with a tab switch, and there is no shared state, so each answer
 * comes from one key alone.
 */
package com.meltetor.sports.config.match;

import com.meltetor.sports.config.BaseConfig;
import com.meltetor.sports.config.ConfigId;

/**
 * 电竞
 */
public class MatchESportConfig extends BaseConfig {
    /**
     * Flag numbers are not ordered by ConfigId getter (Flag1 reads 300, Flag2 reads 326), so find
     * a switch by the getter it calls.
     */
    public static boolean isESportFlag1() {
        return isMenuEnabled(ConfigId.getConfigId300());
    }

    public static boolean isESportFlag2() {
        return isMenuEnabled(ConfigId.getConfigId326());
    }

    public static boolean isESportFlag3() {
        return isMenuEnabled(ConfigId.getConfigId320());
    }

    public static boolean isESportFlag4() {
        return isMenuEnabled(ConfigId.getConfigId323());
    }

    public static boolean isESportFlag5() {
        return isMenuEnabled(ConfigId.getConfigId324());
    }

    public static boolean isESportFlag6() {
        return isMenuEnabled(ConfigId.getConfigId321());
    }

    public static boolean isESportFlag7() {
        return isMenuEnabled(ConfigId.getConfigId322());
    }

    public static boolean isESportFlag8() {
        return isMenuEnabled(ConfigId.getConfigId319());
    }

    public static boolean isESportFlag9() {
        return isMenuEnabled(ConfigId.getConfigId325());
    }

    public static boolean isESportFlag10() {
        return isMenuEnabled(ConfigId.getConfigId317());
    }

    public static boolean isESportFlag11() {
        return isMenuEnabled(ConfigId.getConfigId309());
    }

    public static boolean isESportFlag12() {
        return isMenuEnabled(ConfigId.getConfigId314());
    }

    public static boolean isESportFlag13() {
        return isMenuEnabled(ConfigId.getConfigId315());
    }

    public static boolean isESportFlag14() {
        return isMenuEnabled(ConfigId.getConfigId310());
    }

    public static boolean isESportFlag15() {
        return isMenuEnabled(ConfigId.getConfigId313());
    }

    public static boolean isESportFlag16() {
        return isMenuEnabled(ConfigId.getConfigId308());
    }

    public static boolean isESportFlag17() {
        return isMenuEnabled(ConfigId.getConfigId312());
    }

    public static boolean isESportFlag18() {
        return isMenuEnabled(ConfigId.getConfigId316());
    }

    public static boolean isESportFlag19() {
        return isMenuEnabled(ConfigId.getConfigId311());
    }

    public static boolean isESportFlag20() {
        return isMenuEnabled(ConfigId.getConfigId327());
    }

    public static boolean isESportFlag21() {
        return isMenuEnabled(ConfigId.getConfigId295());
    }

    public static boolean isESportFlag22() {
        return isMenuEnabled(ConfigId.getConfigId318());
    }

    public static boolean isESportFlag23() {
        return isMenuEnabled(ConfigId.getConfigId296());
    }


    /**
     * Flags 24 to 34 draw on getters between 328 and 339, and flags 35 to 43 on getters between
     * 297 and 307. Neither run is in sequence.
     */
    public static boolean isESportFlag24() {
        return isMenuEnabled(ConfigId.getConfigId339());
    }

    public static boolean isESportFlag25() {
        return isMenuEnabled(ConfigId.getConfigId329());
    }

    public static boolean isESportFlag26() {
        return isMenuEnabled(ConfigId.getConfigId336());
    }

    public static boolean isESportFlag27() {
        return isMenuEnabled(ConfigId.getConfigId337());
    }

    public static boolean isESportFlag28() {
        return isMenuEnabled(ConfigId.getConfigId330());
    }

    public static boolean isESportFlag29() {
        return isMenuEnabled(ConfigId.getConfigId332());
    }

    public static boolean isESportFlag30() {
        return isMenuEnabled(ConfigId.getConfigId333());
    }

    public static boolean isESportFlag31() {
        return isMenuEnabled(ConfigId.getConfigId335());
    }

    public static boolean isESportFlag32() {
        return isMenuEnabled(ConfigId.getConfigId328());
    }

    public static boolean isESportFlag33() {
        return isMenuEnabled(ConfigId.getConfigId334());
    }

    public static boolean isESportFlag34() {
        return isMenuEnabled(ConfigId.getConfigId338());
    }

    public static boolean isESportFlag35() {
        return isMenuEnabled(ConfigId.getConfigId307());
    }

    public static boolean isESportFlag36() {
        return isMenuEnabled(ConfigId.getConfigId298());
    }

    public static boolean isESportFlag37() {
        return isMenuEnabled(ConfigId.getConfigId303());
    }

    public static boolean isESportFlag38() {
        return isMenuEnabled(ConfigId.getConfigId305());
    }

    public static boolean isESportFlag39() {
        return isMenuEnabled(ConfigId.getConfigId299());
    }

    public static boolean isESportFlag40() {
        return isMenuEnabled(ConfigId.getConfigId302());
    }

    public static boolean isESportFlag41() {
        return isMenuEnabled(ConfigId.getConfigId297());
    }

    public static boolean isESportFlag42() {
        return isMenuEnabled(ConfigId.getConfigId301());
    }

    public static boolean isESportFlag43() {
        return isMenuEnabled(ConfigId.getConfigId306());
    }

    /**
     * The generic switches start here. Each reads only its own esport_ key, so turning a game off
     * through a per-game key does not turn these off.
     */
    public static boolean isAnchorTabEnabled() {
        return isMenuEnabled("esport_anchor_tab");
    }

    public static boolean isAnimationEnabled() {
        return isMenuEnabled("esport_animation");
    }

    public static boolean isChatTabEnabled() {
        return isMenuEnabled("esport_chat_tab");
    }

    public static boolean isDataTabEnabled() {
        return isMenuEnabled("esport_data_tab");
    }

    public static boolean isLeagueTabEnabled() {
        return isMenuEnabled("esport_league_tab");
    }

    /**
     * esport_live is a different key from esport_lol_live; neither one feeds or overrides the
     * other.
     */
    public static boolean isLiveEnabled() {
        return isMenuEnabled("esport_live");
    }

    /**
     * The log tab has no esport_lol_ counterpart in this class.
     */
    public static boolean isLogTabEnabled() {
        return isMenuEnabled("esport_log_tab");
    }

    /**
     * The esport_lol_ switches mirror several generic ones under their own keys.
     * isLolAnchorTabEnabled and isAnchorTabEnabled are independent, so turning one off leaves the
     * other as configured.
     */
    public static boolean isLolAnchorTabEnabled() {
        return isMenuEnabled("esport_lol_anchor_tab");
    }

    public static boolean isLolAnimationEnabled() {
        return isMenuEnabled("esport_lol_animation");
    }

    public static boolean isLolChatTabEnabled() {
        return isMenuEnabled("esport_lol_chat_tab");
    }

    public static boolean isLolDataTabEnabled() {
        return isMenuEnabled("esport_lol_data_tab");
    }

    public static boolean isLolLeagueTabEnabled() {
        return isMenuEnabled("esport_lol_league_tab");
    }

    /**
     * The lineup tab has only this esport_lol_ key; there is no generic lineup switch here.
     */
    public static boolean isLolLineupTabEnabled() {
        return isMenuEnabled("esport_lol_lineup_tab");
    }

    public static boolean isLolLiveEnabled() {
        return isMenuEnabled("esport_lol_live");
    }

    public static boolean isLolOddsTabEnabled() {
        return isMenuEnabled("esport_lol_odds_tab");
    }

    public static boolean isLolOutsTabEnabled() {
        return isMenuEnabled("esport_lol_outs_tab");
    }

    public static boolean isLolPlayerTabEnabled() {
        return isMenuEnabled("esport_lol_player_tab");
    }

    /**
     * The map tab has only a generic key, with no esport_lol_ counterpart.
     */
    public static boolean isMapTabEnabled() {
        return isMenuEnabled("esport_map_tab");
    }

    public static boolean isOddsTabEnabled() {
        return isMenuEnabled("esport_odds_tab");
    }

    public static boolean isOutsTabEnabled() {
        return isMenuEnabled("esport_outs_tab");
    }

    public static boolean isPlayerTabEnabled() {
        return isMenuEnabled("esport_player_tab");
    }

    /**
     * Per-game switches follow. Each reads one esport_ plus game-name key, and no other method
     * here checks them first.
     */
    public static boolean isCsEnabled() {
        return isMenuEnabled("esport_cs");
    }

    public static boolean isDotaEnabled() {
        return isMenuEnabled("esport_dota");
    }

    public static boolean isKogEnabled() {
        return isMenuEnabled("esport_kog");
    }

    /**
     * Reads esport_lol alone. The esport_lol_ tab switches above do not include it, so a caller
     * that needs both must test both.
     */
    public static boolean isLolEnabled() {
        return isMenuEnabled("esport_lol");
    }
}
