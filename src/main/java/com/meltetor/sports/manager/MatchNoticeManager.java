/*
 * Static accessors for match-notification and list-layout settings kept in SpUtil storage, each
 * with a default for when nothing is stored. Each per-game notice config is read and written under
 * one of two keys, chosen by noRepeat, and a built-in default config is returned when none is
 * stored. isAchieveSwitchedOff checks an achievement code against such a config, and the aliases
 * at the end expose the same settings under other names.
 */
package com.meltetor.sports.manager;

import com.meltetor.sports.baselib.data.AchieveEnum;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.config.NoticeConfig;

public class MatchNoticeManager {
    /**
     * Maps a filter mode to a label: 2 and 3 each get their own label, while 1 and any other value
     * keep the default label.
     */
    public static String getFilterLabel(int filter) {
        String res="全部比赛";
        if(1==filter){

        }else if(2==filter){
            res="仅收藏";
        }else if(3==filter){
            res="关闭";
        }
        return  res;


    }
    public static int getNoticeMode() {
        // Defaults to 1, which getFilterLabel turns into the default label.
        return SpUtil.getInt("MATCH_ESPORT_MATCH_NOTICE",1);
    }
    public static void setNoticeMode(int val) {
        SpUtil.putInt("MATCH_ESPORT_MATCH_NOTICE",val);
    }

    /**
     * Defaults when nothing is stored: sound on, vibration off, and start, score and finish pushes
     * on.
     */
    public static boolean isSoundType() {
        return SpUtil.getBoolean("MATCH_ESPORT_MATCH_SOUND_TYPE", true);
    }
    public static void setSoundType(boolean  soundType) {
         SpUtil.putBoolean("MATCH_ESPORT_MATCH_SOUND_TYPE",soundType);
    }

    public static boolean isVibrate() {
        return SpUtil.getBoolean("MATCH_ESPORT_MATCH_VIBRATE", false);
    }

    public static void setVibrate(boolean  vibrate) {
        SpUtil.putBoolean("MATCH_ESPORT_MATCH_VIBRATE",vibrate);
    }

    public static boolean isPushStart() {
        return SpUtil.getBoolean("MATCH_ESPORT_MATCH_PUSHSTART", true);
    }

    public static void setPushStart(boolean  val) {
        SpUtil.putBoolean("MATCH_ESPORT_MATCH_PUSHSTART",val);
    }

    public static boolean isPushNotify() {
        return SpUtil.getBoolean("MATCH_ESPORT_MATCH_PUSHNOTIFY", true);
    }

    public static void setPushNotify(boolean  val) {
        SpUtil.putBoolean("MATCH_ESPORT_MATCH_PUSHNOTIFY",val);
    }

    public static int getPushNum() {
        // Defaults to 2 when no count is stored.
        return SpUtil.getInt("MATCH_ESPORT_MATCH_PUSHNUM",2);
    }

    public static void setPushNum(int  val) {
        SpUtil.putInt("MATCH_ESPORT_MATCH_PUSHNUM",val);
    }

    public static boolean isPushFinish() {
        return SpUtil.getBoolean("MATCH_ESPORT_MATCH_PUSHFINISH", true);
    }

    public static void setPushFinish(boolean  val) {
        SpUtil.putBoolean("MATCH_ESPORT_MATCH_PUSHFINISH",val);
    }

    public static NoticeConfig getConfigForMatch(int gameCode, boolean noRepeat){
        NoticeConfig config=null;
        // Case order does not matter here. LOL, CS and KOG get their own configs, and every other
        // code, DOTA included, takes the default branch and gets the DOTA config.
        switch (MatchEnum.typeOfValue(gameCode)){
            case LOL:
                config=getLolConfig(noRepeat);
                break;
            default:
                config=getDotaConfig(noRepeat);
                break;
            case CS:
                config=getCsConfig(noRepeat);
                break;
            case KOG:
                config=getKogConfig(noRepeat);
                break;
        }
        return config;
    }


    public static NoticeConfig getCsConfig(boolean noRepeat) {
        // With noRepeat true this reads MATCH_NOTICE_CONFIG_CS, and with false it reads
        // MATCH_INFO_CONFIG_CS, so the two variants are stored apart; saveCsConfig uses the same
        // choice.
        NoticeConfig cfg=SpUtil.getObject(noRepeat?"MATCH_NOTICE_CONFIG_CS":"MATCH_INFO_CONFIG_CS", NoticeConfig.class);
        if(cfg==null){
            // The built default is returned but not stored; changes to it last only if passed to
            // the matching save method with the same noRepeat.
            cfg=new NoticeConfig();
            cfg.setFirstGun(true);
            cfg.setSecondGun(true);
            cfg.setFirstFiveRound(true);
            cfg.setFirstTenRound(true);
            // smallWin defaults to noRepeat itself: on for the notice variant, off for the info
            // variant; the other getters do the same.
            cfg.setSmallWin(noRepeat);
            cfg.setFirstIntSetting(5);
            cfg.setSecondIntSetting(4);
        }
        return cfg;
    }
    public static NoticeConfig getDotaConfig(boolean noRepeat){
        NoticeConfig cfg=SpUtil.getObject(noRepeat?"MATCH_NOTICE_CONFIG_DOTA":"MATCH_INFO_CONFIG_DOTA",NoticeConfig.class);
        // DOTA default: first blood, ten kills, first tower and five kills on, with integer
        // settings 5 and 4, the same numbers as CS.
        if(cfg==null){
            cfg=new NoticeConfig();
            cfg.setFirstBlood(true);
            cfg.setTenKill(true);
            cfg.setFirstTower(true);
            cfg.setFiveKills(true);
            cfg.setSmallWin(noRepeat);
            cfg.setFirstIntSetting(5);
            cfg.setSecondIntSetting(4);
        }
        return cfg;
    }
    public static NoticeConfig getKogConfig(boolean noRepeat){
        NoticeConfig cfg=SpUtil.getObject(noRepeat?"MATCH_NOTICE_CONFIG_KOG":"MATCH_INFO_CONFIG_KOG",NoticeConfig.class);
        // KOG and LOL have the same defaults: the four kill and tower flags plus both dragon flags
        // on, with integer settings 7 and 6.
        if(cfg==null){
            cfg=new NoticeConfig();
            cfg.setFirstBlood(true);
            cfg.setFirstTower(true);
            cfg.setFiveKills(true);
            cfg.setTenKill(true);
            cfg.setFirstSmallDragon(true);
            cfg.setFirstBigDragon(true);
            cfg.setSmallWin(noRepeat);
            cfg.setFirstIntSetting(7);
            cfg.setSecondIntSetting(6);
        }
        return cfg;
    }
    public static NoticeConfig getLolConfig(boolean noRepeat){
        NoticeConfig cfg=SpUtil.getObject(noRepeat?"MATCH_NOTICE_CONFIG_LOL":"MATCH_INFO_CONFIG_LOL",NoticeConfig.class);
        if(cfg==null){
            cfg=new NoticeConfig();
            cfg.setFirstBlood(true);
            cfg.setFiveKills(true);
            cfg.setTenKill(true);
            cfg.setFirstTower(true);
            cfg.setFirstBigDragon(true);
            cfg.setFirstSmallDragon(true);
            cfg.setSmallWin(noRepeat);
            cfg.setFirstIntSetting(7);
            cfg.setSecondIntSetting(6);
        }
        return cfg;
    }

    public static boolean isTypesetting() {
        // The layout flag defaults to true.
        return SpUtil.getBoolean("MATCH_ESPORT_LIST_TYPESETTING", true);
    }

    public static void setTypesetting(boolean  val) {
        SpUtil.putBoolean("MATCH_ESPORT_LIST_TYPESETTING",val);
    }


    /**
     * Each save writes the whole config object under the key that its getter reads for the same
     * noRepeat.
     */
    public static void saveLolConfig(NoticeConfig noticeConfig, boolean noRepeat) {
        SpUtil.putObject(noRepeat?"MATCH_NOTICE_CONFIG_LOL":"MATCH_INFO_CONFIG_LOL",noticeConfig);
    }
    public static void saveDotaConfig(NoticeConfig noticeConfig, boolean noRepeat) {
        SpUtil.putObject(noRepeat?"MATCH_NOTICE_CONFIG_DOTA":"MATCH_INFO_CONFIG_DOTA",noticeConfig);
    }
    public static void saveCsConfig(NoticeConfig noticeConfig,boolean noRepeat){
        SpUtil.putObject(noRepeat?"MATCH_NOTICE_CONFIG_CS":"MATCH_INFO_CONFIG_CS",noticeConfig);
    }
    public static void saveKogConfig(NoticeConfig noticeConfig,boolean noRepeat){
        SpUtil.putObject(noRepeat?"MATCH_NOTICE_CONFIG_KOG":"MATCH_INFO_CONFIG_KOG",noticeConfig);
    }
    public static boolean isAchieveSwitchedOff(int deadTime,NoticeConfig config) {

        // deadTime is used here as an achievement code.
        AchieveEnum achieve= AchieveEnum.typeOfValue(deadTime);
        // Returns true when a matched achievement's flag is off, and false for an achievement with
        // no flag here. For example, FIRST_BLOOD returns true when firstBlood is off and false
        // when it is on. Round wins map to the gun flags (FIRST_ROUND_WIN to firstGun,
        // SIXTEEN_ROUND_WIN to secondGun), and FIRST_NASHOR maps to firstBigDragon.
        if(achieve==AchieveEnum.SMALL_WIN&&!config.getSmallWin()||achieve==AchieveEnum.FIRST_BLOOD&&!config.getFirstBlood()||achieve==AchieveEnum.TEN_KILL&&!config.getTenKill()||achieve==AchieveEnum.FIRST_TOWER&&!config.getFirstTower()||achieve==AchieveEnum.FIRST_ROUND_WIN&&!config.getFirstGun()
                ||achieve==AchieveEnum.SIXTEEN_ROUND_WIN&&!config.getSecondGun()||achieve==AchieveEnum.FIRST_FIVE_ROUND&&!config.getFirstFiveRound()||achieve==AchieveEnum.FIRST_TEN_ROUND&&!config.getFirstTenRound()
                ||achieve==AchieveEnum.FIVE_KILL&&!config.getFiveKills()||achieve==AchieveEnum.FIRST_NASHOR&&!config.getFirstBigDragon()||achieve==AchieveEnum.FIRST_SMALL_DRAGON&&!config.getFirstSmallDragon()){
            return true;
        }
        return false;
    }

    // The names the e-sports settings screens call these settings by.
    public static boolean isStartNoticeEnabled() { return isPushStart(); }
    public static void setStartNoticeEnabled(boolean val) { setPushStart(val); }
    public static boolean isEndNoticeEnabled() { return isPushFinish(); }
    public static void setEndNoticeEnabled(boolean val) { setPushFinish(val); }
    public static boolean isScoreNoticeEnabled() { return isPushNotify(); }
    public static void setScoreNoticeEnabled(boolean val) { setPushNotify(val); }
    public static NoticeConfig getDotaNoticeSetting(boolean noRepeat) { return getDotaConfig(noRepeat); }
    public static NoticeConfig getLolNoticeSetting(boolean noRepeat) { return getLolConfig(noRepeat); }
    public static NoticeConfig getCsNoticeSetting(boolean noRepeat) { return getCsConfig(noRepeat); }
    public static NoticeConfig getKogNoticeSetting(boolean noRepeat) { return getKogConfig(noRepeat); }
    /**
     * Push count and notice mode under other names; passing getMatchRemainSetting() to
     * getMatchRemainText gives the current filter label.
     */
    public static int getPushSelectedCount() { return getPushNum(); }
    public static int getMatchRemainSetting() { return getNoticeMode(); }
    public static String getMatchRemainText(int filter) { return getFilterLabel(filter); }
    public static boolean isProfessionalLayout() { return isTypesetting(); }
    public static void setESportsTypesetting(boolean val) { setTypesetting(val); }
}
