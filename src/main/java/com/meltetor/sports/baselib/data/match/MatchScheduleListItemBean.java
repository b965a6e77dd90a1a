/*
 * Describes one match row of a schedule list: ids, team names in several forms, logos and ranks,
 * league names, kick-off time, status, scores, odds, period scores, card and stat counts, events
 * and flags. Most fields are public and written directly. The private ones are reached through
 * getters, and among all fields only ods, focus, status and statusCode have setters.
 * SearchScheduleListItemBean extends this class and fills the public fields from a search result.
 */
package com.meltetor.sports.baselib.data.match;

import java.io.Serializable;
import java.util.List;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayStatsResponseItemBean;

public class MatchScheduleListItemBean implements Serializable {
    public int matchId;
    public int sportType;
    /**
     * Odds are private and are replaced whole through setOds; getOds returns the same object, so
     * edits to a single market go into that stored bean.
     */
    private MatchOdsBean ods;
    /**
     * Holds a full stats bean (card counts, stat counts and team totals), not a single penalty
     * score.
     */
    public MatchScheduleTodayStatsResponseItemBean penalty;
    public String incrementBean;
    public String hostTeamFullName;
    public String guestTeamFullName;
    public String hostTeamName;
    public String guestTeamName;
    /**
     * An int rather than a boolean, and setFocus stores any value without a check.
     */
    public int focus;
    public String animUrl;
    public String leagueName;
    public String tcLeagueName;
    public String enLeagueName;
    private String leagueColor;
    public long matchTime;
    public int status;
    public String statusLable;
    public int statusCode;
    public long timePlayed;
    private String jcRound;
    private boolean hasTips;
    private boolean hasHot;
    private int hotValue;
    public String guestTeamLogo;
    public String hostTeamLogo;
    public String guestTeamRank;
    public String hostTeamRank;
    public String tcHostTeamName;
    public String enHostTeamName;
    public String tcGuestTeamName;
    public String enGuestTeamName;
    /**
     * playing, finished and waiting are independent booleans without setters, and this class does
     * not derive any of them from status.
     */
    private boolean playing;
    public MatchEventBean matchEventBean;
    public boolean isScorePush;
    /**
     * Scores default to 0, so a match with no score yet reads 0-0 unless status is checked as
     * well.
     */
    public int hostTeamScore;
    public int guestTeamScore;
    public MatchScheduleTodayPeriodBean period;
    public String adO;
    private boolean finished;
    private boolean waiting;
    private String searchOds;
    public int leagueId;
    private boolean abnormal;
    private boolean hasLive;
    /**
     * These scores are kept as text, unlike the int hostTeamScore and guestTeamScore.
     */
    public String hostGameScore;
    public String guestGameScore;
    public String homeTeamNormalScore;
    public String awayTeamNormalScore;
    public String hostCorner;
    public String guestCorner;
    public long updateTimestamp;

    public int getMatchId() {
        return matchId;
    }

    public int getSportType() {
        return sportType;
    }

    public MatchOdsBean getOds() {
        return ods;
    }

    public void setOds(MatchOdsBean ods) {
        this.ods = ods;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public String getLeagueColor() {
        return leagueColor;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * statusCode can be set but has no getter, so it is read through the public field.
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getJcRound() {
        return jcRound;
    }

    public boolean getHasTips() {
        return hasTips;
    }

    public boolean getHasHot() {
        return hasHot;
    }

    public int getHotValue() {
        return hotValue;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isWaiting() {
        return waiting;
    }

    public String getSearchOds() {
        return searchOds;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public boolean isAbnormal() {
        return abnormal;
    }

    public boolean getHasLive() {
        return hasLive;
    }
}
