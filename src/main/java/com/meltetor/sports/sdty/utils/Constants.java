/*
 * Holds the score settings of four sports as static fields, one nested holder per sport, read and
 * written through getter and setter pairs on a single Companion object. Because the fields are
 * static, every alias of a holder and the Companion itself see the same values, and a setter
 * changes them for all callers at once. Several getters are further names over one field, so a
 * change to that field moves all of them together. Nothing here persists or validates a value;
 * whatever a setter receives is kept as given.
 */
package com.meltetor.sports.sdty.utils;

/**
 * In-memory score settings per sport. They are loaded from SP at start (InitDataManager) and set by
 * the settings screens, which persist the values themselves. Each holder is reached through the
 * companion-style fields its callers use (Companion, INSTANCE, instance, a, setting).
 */
public class Constants {

    /** Football score settings. */
    public static class ScoreSetConstant {
        /**
         * The Companion is built during static initialisation before the default values below are
         * assigned; that order works only because its constructor reads none of the fields.
         */
        public static final Companion Companion = new Companion();
        /**
         * INSTANCE and instance point at the same object as Companion, so code using any of the
         * three names shares one holder.
         */
        public static final Companion INSTANCE = Companion;
        public static final Companion instance = Companion;

        /**
         * These initial values stay in effect until a setter replaces them.
         */
        private static int scoreModel = 0;
        private static boolean matchSort = true;
        private static boolean matchRankShow = false;
        private static boolean matchRedYellowShow = true;
        private static int language = 1;
        private static boolean redcardPopups = true;
        private static boolean scoreVoice = true;
        private static boolean scorePromptRange = true;
        private static boolean cornerKickWarn = true;
        private static boolean yellowCardWarn = false;
        private static int footballMatchRemind = 0;
        private static String indexType = "1";
        private static int oddCompanyId = 31;
        private static boolean footballGoalVoice = true;
        private static boolean footballGoalVibration = true;
        private static boolean footballRedVoice = true;
        private static boolean footballRedVibration = true;
        private static boolean axis = false;
        private static boolean attMatchPush = true;
        private static boolean dataTracking = true;

        public int getScoreModel() { return scoreModel; }
        public void setScoreModel(int v) { scoreModel = v; }
        public boolean getMatchSort() { return matchSort; }
        public void setMatchSort(boolean v) { matchSort = v; }
        /**
         * These five getters all report matchSort, so setMatchSort(false) turns every one of them
         * false together.
         */
        public boolean isAscendingSort() { return matchSort; }
        public boolean isAllMode() { return matchSort; }
        public boolean isDefaultType() { return matchSort; }
        public boolean isStartedType() { return matchSort; }
        public boolean isFirstAttentionType() { return matchSort; }
        public boolean getMatchRankShow() { return matchRankShow; }
        public void setMatchRankShow(boolean v) { matchRankShow = v; }
        public boolean getMatchRedYellowShow() { return matchRedYellowShow; }
        public void setMatchRedYellowShow(boolean v) { matchRedYellowShow = v; }
        public int getLanguage() { return language; }
        public int getLanguageType() { return language; }
        public void setLanguage(int v) { language = v; }
        public void setRedcardPopups(boolean v) { redcardPopups = v; }
        public boolean isEventPopEnabled() { return redcardPopups; }
        public void setScoreVoice(boolean v) { scoreVoice = v; }
        public boolean isScoreSoundEnabled() { return scoreVoice; }
        /**
         * Score vibration reads the football goal vibration flag, so setFootballGoalVibration
         * controls both this getter and getFootballGoalVibration.
         */
        public boolean isScoreVibrationEnabled() { return footballGoalVibration; }
        public void setScorePromptRange(boolean v) { scorePromptRange = v; }
        /** 0: pop for all matches, 1: only followed ones. */
        public int getPopRange() { return scorePromptRange ? 0 : 1; }
        /**
         * Goal pops count as enabled when any one of sound, goal vibration or the all-matches
         * range is on; for example voice off, vibration off and range true still gives true.
         */
        public boolean isGoalPopEnabled() { return scoreVoice || footballGoalVibration || scorePromptRange; }
        /**
         * isThreshold and isShowOnAllPages are each other's inverse over scorePromptRange, and
         * getPopRange above maps the same flag to 0 or 1.
         */
        public boolean isThreshold() { return !scorePromptRange; }
        public boolean isShowOnAllPages() { return scorePromptRange; }
        public void setCornerKickWarn(boolean v) { cornerKickWarn = v; }
        public boolean getCornerKickWarn() { return cornerKickWarn; }
        public void setYellowCardWarn(boolean v) { yellowCardWarn = v; }
        public void setFootballMatchRemind(int v) { footballMatchRemind = v; }
        /**
         * Both setters write footballMatchRemind, which getMatchRemind returns.
         */
        public void setMatchRemind(int v) { footballMatchRemind = v; }
        public int getMatchRemind() { return footballMatchRemind; }
        /**
         * The odds type and book id getters below read back the indexType and oddCompanyId set
         * here; the names differ between setter and getter.
         */
        public void setIndexType(String v) { indexType = v; }
        public String getOddsType() { return indexType; }
        public void setOddCompanyId(int v) { oddCompanyId = v; }
        public int getBookId() { return oddCompanyId; }
        public void setFootballGoalVoice(boolean v) { footballGoalVoice = v; }
        public boolean getFootballGoalVoice() { return footballGoalVoice; }
        public void setFootballGoalVibration(boolean v) { footballGoalVibration = v; }
        public boolean getFootballGoalVibration() { return footballGoalVibration; }
        public void setFootballRedVoice(boolean v) { footballRedVoice = v; }
        public boolean getFootballRedVoice() { return footballRedVoice; }
        public void setFootballRedVibration(boolean v) { footballRedVibration = v; }
        public boolean getFootballRedVibration() { return footballRedVibration; }
        /**
         * These defaults are constants and ignore the stored flags; they report true even after
         * the matching setter stores false.
         */
        public boolean getDefaultGoalVibration() { return true; }
        public boolean getDefaultRedVibration() { return true; }
        public boolean getDefaultRedVoice() { return true; }
        public void setAxis(boolean v) { axis = v; }
        public void setAttMatchPush(boolean v) { attMatchPush = v; }
        public void setDataTracking(boolean v) { dataTracking = v; }

        /**
         * Each nested Companion subclasses its holder with a private constructor, so the static
         * field above is its only instance and it inherits every accessor.
         */
        public static final class Companion extends ScoreSetConstant {
            private Companion() {}
        }
    }

    /** Basketball score settings. */
    public static class ScoreBasketballSet {
        /**
         * Basketball exposes its singleton as Companion and instance, without INSTANCE.
         */
        public static final Companion Companion = new Companion();
        public static final Companion instance = Companion;

        /**
         * These basketball fields are separate from football's, so setting a basketball value
         * never changes a football getter.
         */
        private static boolean matchSort = true;
        private static int language = 1;
        private static boolean matchRankShow = false;
        private static boolean attentionPush = true;
        private static boolean goalVoice = true;
        private static boolean goalVibration = true;
        private static boolean chapterHint = true;
        private static boolean settingPageShowing = false;

        public void setMatchSort(boolean v) { matchSort = v; }
        /**
         * isEnabled returns the match sort flag, which starts true here.
         */
        public boolean isEnabled() { return matchSort; }
        public void setLanguage(int v) { language = v; }
        public int getLanguage() { return language; }
        /**
         * getInstance returns the stored language value, the same as getLanguage, not a holder
         * object.
         */
        public int getInstance() { return language; }
        public void setMatchRankShow(boolean v) { matchRankShow = v; }
        public boolean getMatchRankShow() { return matchRankShow; }
        public void setAttentionPush(boolean v) { attentionPush = v; }
        public void setGoalVoice(boolean v) { goalVoice = v; }
        public boolean getGoalVoice() { return goalVoice; }
        public void setGoalVibration(boolean v) { goalVibration = v; }
        public boolean getGoalVibration() { return goalVibration; }
        public void setChapterHint(boolean v) { chapterHint = v; }
        public void setSettingPageShowing(boolean v) { settingPageShowing = v; }
        public boolean isSettingPageShowing() { return settingPageShowing; }

        public static final class Companion extends ScoreBasketballSet {
            private Companion() {}
        }
    }

    /** Tennis score settings. */
    public static class ScoreTennisballSet {
        /**
         * Tennis exposes its singleton as Companion and INSTANCE.
         */
        public static final Companion Companion = new Companion();
        public static final Companion INSTANCE = Companion;

        /**
         * Unlike football and basketball, match sort starts false here.
         */
        private static boolean matchSort = false;
        private static int language = 1;
        private static boolean matchPush = true;
        private static boolean scoreVoice = true;
        private static boolean scoreVibration = true;
        private static boolean settingPageShowing = false;

        public void setMatchSort(boolean v) { matchSort = v; }
        public boolean getMatchSort() { return matchSort; }
        public void setLanguage(int v) { language = v; }
        public int getLanguage() { return language; }
        public void setMatchPush(boolean v) { matchPush = v; }
        public void setScoreVoice(boolean v) { scoreVoice = v; }
        public void setScoreVibration(boolean v) { scoreVibration = v; }
        public void setSettingPageShowing(boolean v) { settingPageShowing = v; }
        public boolean isSettingPageShowing() { return settingPageShowing; }

        public static final class Companion extends ScoreTennisballSet {
            private Companion() {}
        }
    }

    /** Baseball score settings. */
    public static class ScoreBaseballSet {
        public static final Companion Companion = new Companion();
        public static final Companion INSTANCE = Companion;
        /**
         * setting is a third name for the same baseball holder as Companion and INSTANCE.
         */
        public static final Companion setting = Companion;

        private static boolean matchSort = false;
        private static int language = 1;
        private static boolean matchPushEnabled = true;
        private static boolean voiceEnabled = true;
        private static boolean vibrationEnabled = true;
        private static boolean visible = false;

        public void setMatchSort(boolean v) { matchSort = v; }
        /**
         * isEnabled reports the match sort flag, which starts false for baseball.
         */
        public boolean isEnabled() { return matchSort; }
        public void setLanguage(int v) { language = v; }
        public int getLanguage() { return language; }
        public void setMatchPushEnabled(boolean v) { matchPushEnabled = v; }
        public void setVoiceEnabled(boolean v) { voiceEnabled = v; }
        public void setVibrationEnabled(boolean v) { vibrationEnabled = v; }
        /**
         * visible starts false and changes only through setVisible.
         */
        public void setVisible(boolean v) { visible = v; }
        public boolean isVisible() { return visible; }

        public static final class Companion extends ScoreBaseballSet {
            private Companion() {}
        }
    }
}
