/*
 * Holds one match's schedule, teams, scores, league and stream sources, plus a check of whether it
 * can still be booked. Most values are read-only; timeRefresh, battleIds, hasFollow, matchDate and
 * userIsAppointment have setters, so callers can change them on a loaded object. enableAppointment
 * reads only matchTime and the system clock, so its answer can flip as time passes while the
 * fields stay unchanged.
 */
package com.meltetor.sports.baselib.data.live.data.anchor.entity;

import java.io.Serializable;
import java.util.List;
import com.meltetor.sports.common.data.bean.TwitchBean;

public class MatchInfo implements Serializable {
    private boolean timeRefresh;
    /**
     * List fields have no initializer and stay null until filled; getters return the stored list
     * itself, so edits made through them change this object.
     */
    private List<Object> battleIds;
    private String leagueName;
    private String tournamentLogo;
    private String status;
    /**
     * hasFollow and hasLive are int flags that read 0 until set; nothing here limits them to 0 or
     * 1.
     */
    private int hasFollow;
    private String matchType;
    private String leagueId;
    /**
     * Read by enableAppointment as epoch milliseconds in text; matchDate is a separate string that
     * this class never derives from it.
     */
    private String matchTime;
    private String bo;
    private String hostLogo;
    private String awayLogo;
    /**
     * hostName, awayName and the matching logo and score fields form one set; the hostTeam and
     * guestTeam fields below form another. The class never copies between them, so callers read
     * whichever set was filled.
     */
    private String hostName;
    private String awayName;
    private String hostScore;
    private String awayScore;
    private String matchId;
    private List<TwitchBean> twitchLiveUrl;
    private String animationUrl;
    private int hasLive;
    private boolean hasVideoLiveUrl;
    private boolean hasNaMiVideoLiveUrl;
    /**
     * The source count, the three push addresses, bliveUrl, twitchLiveUrl and the has flags are
     * independent; no code here checks that a flag matches a non-null address.
     */
    private int videoSources;
    private String pushUrl1;
    private String pushUrl2;
    private String pushUrl3;
    private boolean hasTwitchLiveUrl;
    private String bliveUrl;
    private String hostId;
    private String awayId;
    private String matchDate;
    private boolean userIsAppointment;
    private List<AnchorInfo2> anchors;
    private String sportType;
    private String anchorId;
    private String hostTeamLogo;
    private String guestTeamLogo;
    private String hostTeamName;
    private String guestTeamName;
    private String hostTeamScore;
    private String guestTeamScore;

    /** A match can be booked until it starts (matchTime in ms; an unknown time counts as not started). */
    public boolean enableAppointment() {
        long time;
        try {
            // null maps straight to 0, so trim is never called on it; surrounding spaces are
            // dropped before parsing.
            time = matchTime == null ? 0L : Long.parseLong(matchTime.trim());
        } catch (NumberFormatException e) {
            // Empty text, non-digit text or a number beyond the long range throws here and falls
            // back to 0, which the return treats as bookable.
            time = 0L;
        }
        // Example: with the clock at 1000000, "1000500" gives true and "999000" gives false, while
        // "" becomes 0 and gives true. A time equal to now, or any negative time, gives false.
        return time == 0L || time > System.currentTimeMillis();
    }


    public boolean isTimeRefresh() {
        return timeRefresh;
    }

    public void setTimeRefresh(boolean timeRefresh) {
        this.timeRefresh = timeRefresh;
    }

    public List<Object> getBattleIds() {
        return battleIds;
    }

    public void setBattleIds(List<Object> battleIds) {
        this.battleIds = battleIds;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getTournamentLogo() {
        return tournamentLogo;
    }

    public String getStatus() {
        return status;
    }

    public int getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(int hasFollow) {
        this.hasFollow = hasFollow;
    }

    public String getMatchType() {
        return matchType;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getBo() {
        return bo;
    }

    public String getHostLogo() {
        return hostLogo;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public String getHostName() {
        return hostName;
    }

    public String getAwayName() {
        return awayName;
    }

    public String getHostScore() {
        return hostScore;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public String getMatchId() {
        return matchId;
    }

    public List<TwitchBean> getTwitchLiveUrl() {
        return twitchLiveUrl;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public int getHasLive() {
        return hasLive;
    }

    public boolean isHasVideoLiveUrl() {
        return hasVideoLiveUrl;
    }

    public boolean isHasNaMiVideoLiveUrl() {
        return hasNaMiVideoLiveUrl;
    }

    public int getVideoSources() {
        return videoSources;
    }

    public String getPushUrl1() {
        return pushUrl1;
    }

    public String getPushUrl2() {
        return pushUrl2;
    }

    public String getPushUrl3() {
        return pushUrl3;
    }

    public boolean isHasTwitchLiveUrl() {
        return hasTwitchLiveUrl;
    }

    public String getBliveUrl() {
        return bliveUrl;
    }

    public String getHostId() {
        return hostId;
    }

    public String getAwayId() {
        return awayId;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public boolean isUserIsAppointment() {
        return userIsAppointment;
    }

    public void setUserIsAppointment(boolean userIsAppointment) {
        this.userIsAppointment = userIsAppointment;
    }

    public List<AnchorInfo2> getAnchors() {
        return anchors;
    }

    public String getSportType() {
        return sportType;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public String getHostTeamName() {
        return hostTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public String getHostTeamScore() {
        return hostTeamScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }
}
