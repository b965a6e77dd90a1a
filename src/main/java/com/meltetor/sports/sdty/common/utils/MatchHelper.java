package com.meltetor.sports.sdty.common.utils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty.common.event.MatchSettingEvent;
import com.meltetor.sports.sdty.utils.Constants;

/**
 * Saves the name language of the score lists (1 simplified, 2 traditional, 3 English): in SP, in
 * the in-memory settings, then announced on the sport's settings bus.
 */
public class MatchHelper {

    public static void setLanguage(int language) {
        SpUtil.putInt("f_language", language);
        Constants.ScoreSetConstant.Companion.setLanguage(language);
        LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent("f_language", 1));
    }

    public static void setTennisLanguage(int language) {
        SpUtil.putInt("t_language_tenis", language);
        Constants.ScoreTennisballSet.Companion.setLanguage(language);
        LiveEventBus.get("key_setting_event_tennisball").post(new MatchSettingEvent("t_language_tenis", 5));
    }
}
