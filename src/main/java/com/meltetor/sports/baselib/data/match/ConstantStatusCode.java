package com.meltetor.sports.baselib.data.match;

/**
 * Match status codes of the score feed and the text a detail page shows for them.
 * Match status: 1 not started, 2 in play, 3 finished, 4 cancelled. Status codes: 0 not started,
 * football 6 first half, 31 half time, 7 second half, 40-43 extra time, 50 penalties; basketball
 * 13-16 quarters, 30 break; baseball 401 first inning; tennis 501-505 sets; 100 finished,
 * 60 postponed, 70 cancelled, 90 abandoned.
 */
public class ConstantStatusCode {

    public static final int NOT_STARTED = 0;
    public static final int FOOTBALL_FIRST_HALF = 6;
    public static final int FOOTBALL_SECOND_HALF = 7;
    public static final int FOOTBALL_HALF_TIME = 31;
    public static final int BASKETBALL_FIRST_QUARTER = 13;
    public static final int BASEBALL_FIRST_INNING = 401;
    public static final int TENNIS_FIRST_SET = 501;
    public static final int FINISHED = 100;
    public static final int POSTPONED = 60;
    public static final int CANCELLED = 70;
    public static final int ABANDONED = 90;

    public static final String TEXT_NOT_STARTED = "未开赛";
    public static final String TEXT_FINISHED = "完场";
    public static final String TEXT_CANCELLED = "比赛取消";
    public static final String TEXT_HALF_TIME = "中场";
    public static final String TEXT_IN_PLAY = "进行中";

    private ConstantStatusCode() {
    }

    /** The match status (1 to 4) of a status code. */
    public static int getMatchStatus(int statusCode) {
        if (statusCode == NOT_STARTED) return 1;
        if (statusCode == FINISHED) return 3;
        if (statusCode == POSTPONED || statusCode == CANCELLED || statusCode == ABANDONED) return 4;
        return 2;
    }

    /** The status code of the first period of a sport: where a match that has just begun stands. */
    public static int getFirstPeriodStatus(int sportType) {
        switch (sportType) {
            case 2:
                return BASKETBALL_FIRST_QUARTER;
            case 3:
                return BASEBALL_FIRST_INNING;
            case 5:
                return TENNIS_FIRST_SET;
            default:
                return FOOTBALL_FIRST_HALF;
        }
    }

    public static String getBallNameBySportType(int sportType) {
        switch (sportType) {
            case 1:
                return "足球";
            case 2:
                return "篮球";
            case 3:
                return "棒球";
            case 5:
                return "网球";
            default:
                return "";
        }
    }

    /**
     * The status text of a match: "未开赛", "完场", "比赛取消", and in play the football minute
     * ("23", "45+", "90+"), "中场", or "进行中" for the other periods and sports.
     *
     * @param timePlayed seconds played
     */
    public static String getSCString(long matchTime, int matchStatus, int statusCode, int timePlayed, int sportType) {
        if (matchStatus == 1 || (matchStatus == 0 && statusCode == NOT_STARTED)) return TEXT_NOT_STARTED;
        if (matchStatus == 3 || statusCode == FINISHED) return TEXT_FINISHED;
        if (matchStatus == 4 || getMatchStatus(statusCode) == 4) return TEXT_CANCELLED;
        if (sportType == 1) {
            if (statusCode == FOOTBALL_HALF_TIME) return TEXT_HALF_TIME;
            int minute = Math.max(timePlayed, 0) / 60 + 1;
            if (statusCode == FOOTBALL_FIRST_HALF) return minute > 45 ? "45+" : String.valueOf(minute);
            if (statusCode == FOOTBALL_SECOND_HALF) return minute > 90 ? "90+" : String.valueOf(Math.max(minute, 46));
        }
        return TEXT_IN_PLAY;
    }

    /** Video plays only while the match is in play. */
    public static boolean isCanPlayVideo(String scString) {
        return scString != null && !scString.isEmpty() && !TEXT_NOT_STARTED.equals(scString)
                && !TEXT_FINISHED.equals(scString) && !TEXT_CANCELLED.equals(scString);
    }

    /** Whether a match is over: finished (status 3, code 100) or cancelled (status 4). */
    public static boolean isFinish(int matchStatus, int statusCode) {
        return matchStatus == 3 || matchStatus == 4 || statusCode == FINISHED;
    }

    /** Whether a status code means the match is in play. */
    public static boolean isGoing(int statusCode) {
        return getMatchStatus(statusCode) == 2;
    }

    /** Whether a status code means the match is over (finished, postponed, cancelled or abandoned). */
    public static boolean isFinished(int statusCode) {
        int status = getMatchStatus(statusCode);
        return status == 3 || status == 4;
    }
}
