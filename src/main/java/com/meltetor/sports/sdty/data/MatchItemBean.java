/*
 * Keeps one match as a mutable record: identity, league and team names in several forms, and
 * scores for the match, half, overtime and penalties. It also carries status and timing, and
 * live-stream and animation sources. Besides plain getters and setters it derives only a few
 * answers: four status checks compare matchStatus with 1 to 4, and whichOneVideoSource prefers
 * video over animation. Both Serializable and Parcelable, its parcel form writes and reads the
 * whole object as one Serializable, so both paths carry the same fields and every field type must
 * stay serializable.
 */
package com.meltetor.sports.sdty.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A match as the detail screens show it (static info, status, scores and live sources). */
public class MatchItemBean implements Serializable, Parcelable {
    /**
     * An int here, while IndexParams and IndexHistoryItem carry match ids as Strings, so code
     * building those from this bean must convert, for example with String.valueOf.
     */
    public int matchId;
    /**
     * A numeric sport id held as given; the detail activities report their sport separately
     * through getSportType (baseball 3, basketball 2), and nothing here ties the two together.
     */
    public int sportId;
    public String leagueId;
    public int seasonId;
    public String leagueName;
    public String leagueLogo;
    public String leagueNick;
    public String round;
    public String hostTeamId;
    public String guestTeamId;
    public String hostTeamName;
    public String guestTeamName;
    /**
     * Team names come in parallel forms (tc, en, full, and the 2 suffix), each as a host and guest
     * pair; no getter falls back to another form when one is null, so a caller choosing a form
     * must handle null itself.
     */
    public String tcHostTeamName;
    public String tcGuestTeamName;
    public String enHostTeamName;
    public String enGuestTeamName;
    /**
     * PlainMatchActivity shows these full names in its title bar in place of scores, so a null
     * here is handed to that title as null rather than replaced.
     */
    public String hostTeamFullName;
    public String guestTeamFullName;
    public String hostTeamLogo;
    public String guestTeamLogo;
    public String hostTeamName2;
    public String guestTeamName2;
    public String hostTeamLogo2;
    public String guestTeamLogo2;
    /**
     * Plain ints that default to 0 when unset, so an unstarted match and a 0:0 are told apart only
     * through matchStatus.
     */
    public int hostTeamScore;
    public int guestTeamScore;
    public int hostHalfScore;
    public int guestHalfScore;
    /**
     * Overtime and penalty values are ints defaulting to 0 both when not played and when nothing
     * was scored; footballOvertime and footballPenalties are the separate flags that say whether
     * those phases happened.
     */
    public int hostOvertime;
    public int guestOvertime;
    public int hostPenalty;
    public int guestPenalty;
    public int hostRank;
    public int guestRank;
    /**
     * These game-score and current-disk values are Strings, kept apart from the int scores and
     * never parsed here.
     */
    public String hostGameScore;
    public String guestGameScore;
    public String hostCurrentDisk;
    public String guestCurrentDisk;
    public int side;
    /**
     * Only this field is read by the status checks below; matchStatusCode and matchStatusDesc are
     * carried as given and never consulted.
     */
    public int matchStatus;
    public int matchStatusCode;
    public String matchStatusDesc;
    /**
     * PlainMatchActivity copies this into IndexParams.matchTime when it builds the odds tab; no
     * unit is fixed in this class.
     */
    public long matchTime;
    public long timePlayed;
    public int timeRunning;
    public long updateTimestamp;
    public int focus;
    public int periodType;
    /**
     * hasLineup and hasPlayerStat are Strings, not booleans; the basketball page tests
     * hasPlayerStat with "1".equals(...), so any other text, or null, counts as absent.
     */
    public String hasLineup;
    public String hasPlayerStat;
    public boolean footballOvertime;
    public boolean footballPenalties;
    public String roomId;
    public int showImType;
    public String vid;
    /**
     * The stream addresses (m3u8Uri, rtmpUrl, liveFlvUrl, liveM3u8Url, videoUrl) are independent
     * fields, and no method here chooses among them.
     */
    public String m3u8Uri;
    public String rtmpUrl;
    public String liveFlvUrl;
    public String liveM3u8Url;
    public String videoUrl;
    public String animUrl;
    public String obliqueAnimUrl;
    public boolean is45AnimUrl;
    public String trendAnim;
    /**
     * whichOneVideoSource ignores this value and reads only the hasVideoLive and hasAnimLive
     * flags.
     */
    public int videoSources;
    public boolean hasAnimLive;
    /**
     * hasVideoLive wins over hasAnimLive in whichOneVideoSource: with both true it returns 1, with
     * only hasAnimLive true it returns 2, with neither it returns 0.
     */
    public boolean hasVideoLive;
    public boolean hasVideoLiveUrl;
    public boolean hasVideoVidUrl;
    public boolean test;

    public int getMatchId() { return matchId; }
    public void setMatchId(int matchId) { this.matchId = matchId; }
    public int getSportId() { return sportId; }
    public void setSportId(int sportId) { this.sportId = sportId; }
    public String getLeagueId() { return leagueId; }
    public void setLeagueId(String leagueId) { this.leagueId = leagueId; }
    public int getSeasonId() { return seasonId; }
    public void setSeasonId(int seasonId) { this.seasonId = seasonId; }
    public String getLeagueName() { return leagueName; }
    public void setLeagueName(String leagueName) { this.leagueName = leagueName; }
    public String getLeagueLogo() { return leagueLogo; }
    public void setLeagueLogo(String leagueLogo) { this.leagueLogo = leagueLogo; }
    public String getLeagueNick() { return leagueNick; }
    public void setLeagueNick(String leagueNick) { this.leagueNick = leagueNick; }
    public String getRound() { return round; }
    public void setRound(String round) { this.round = round; }
    public String getHostTeamId() { return hostTeamId; }
    public void setHostTeamId(String hostTeamId) { this.hostTeamId = hostTeamId; }
    public String getGuestTeamId() { return guestTeamId; }
    public void setGuestTeamId(String guestTeamId) { this.guestTeamId = guestTeamId; }
    public String getHostTeamName() { return hostTeamName; }
    public void setHostTeamName(String hostTeamName) { this.hostTeamName = hostTeamName; }
    public String getGuestTeamName() { return guestTeamName; }
    public void setGuestTeamName(String guestTeamName) { this.guestTeamName = guestTeamName; }
    public String getTcHostTeamName() { return tcHostTeamName; }
    public void setTcHostTeamName(String tcHostTeamName) { this.tcHostTeamName = tcHostTeamName; }
    public String getTcGuestTeamName() { return tcGuestTeamName; }
    public void setTcGuestTeamName(String tcGuestTeamName) { this.tcGuestTeamName = tcGuestTeamName; }
    public String getEnHostTeamName() { return enHostTeamName; }
    public void setEnHostTeamName(String enHostTeamName) { this.enHostTeamName = enHostTeamName; }
    public String getEnGuestTeamName() { return enGuestTeamName; }
    public void setEnGuestTeamName(String enGuestTeamName) { this.enGuestTeamName = enGuestTeamName; }
    public String getHostTeamFullName() { return hostTeamFullName; }
    public void setHostTeamFullName(String hostTeamFullName) { this.hostTeamFullName = hostTeamFullName; }
    public String getGuestTeamFullName() { return guestTeamFullName; }
    public void setGuestTeamFullName(String guestTeamFullName) { this.guestTeamFullName = guestTeamFullName; }
    public String getHostTeamLogo() { return hostTeamLogo; }
    public void setHostTeamLogo(String hostTeamLogo) { this.hostTeamLogo = hostTeamLogo; }
    public String getGuestTeamLogo() { return guestTeamLogo; }
    public void setGuestTeamLogo(String guestTeamLogo) { this.guestTeamLogo = guestTeamLogo; }
    public String getHostTeamName2() { return hostTeamName2; }
    public void setHostTeamName2(String hostTeamName2) { this.hostTeamName2 = hostTeamName2; }
    public String getGuestTeamName2() { return guestTeamName2; }
    public void setGuestTeamName2(String guestTeamName2) { this.guestTeamName2 = guestTeamName2; }
    public String getHostTeamLogo2() { return hostTeamLogo2; }
    public void setHostTeamLogo2(String hostTeamLogo2) { this.hostTeamLogo2 = hostTeamLogo2; }
    public String getGuestTeamLogo2() { return guestTeamLogo2; }
    public void setGuestTeamLogo2(String guestTeamLogo2) { this.guestTeamLogo2 = guestTeamLogo2; }
    public int getHostTeamScore() { return hostTeamScore; }
    public void setHostTeamScore(int hostTeamScore) { this.hostTeamScore = hostTeamScore; }
    public int getGuestTeamScore() { return guestTeamScore; }
    public void setGuestTeamScore(int guestTeamScore) { this.guestTeamScore = guestTeamScore; }
    /** The score in normal time is the team score: overtime and penalties come apart (hostOvertime, hostPenalty). */
    public int getHostTeamNormalScore() { return hostTeamScore; }
    /**
     * Returns the same field as getGuestTeamScore, so the two getters are interchangeable.
     */
    public int getGuestTeamNormalScore() { return guestTeamScore; }
    public int getHostHalfScore() { return hostHalfScore; }
    public void setHostHalfScore(int hostHalfScore) { this.hostHalfScore = hostHalfScore; }
    public int getGuestHalfScore() { return guestHalfScore; }
    public void setGuestHalfScore(int guestHalfScore) { this.guestHalfScore = guestHalfScore; }
    public int getHostOvertime() { return hostOvertime; }
    public void setHostOvertime(int hostOvertime) { this.hostOvertime = hostOvertime; }
    public int getGuestOvertime() { return guestOvertime; }
    public void setGuestOvertime(int guestOvertime) { this.guestOvertime = guestOvertime; }
    public int getHostPenalty() { return hostPenalty; }
    public void setHostPenalty(int hostPenalty) { this.hostPenalty = hostPenalty; }
    public int getGuestPenalty() { return guestPenalty; }
    public void setGuestPenalty(int guestPenalty) { this.guestPenalty = guestPenalty; }
    public int getHostRank() { return hostRank; }
    public void setHostRank(int hostRank) { this.hostRank = hostRank; }
    public int getGuestRank() { return guestRank; }
    public void setGuestRank(int guestRank) { this.guestRank = guestRank; }
    public String getHostGameScore() { return hostGameScore; }
    public void setHostGameScore(String hostGameScore) { this.hostGameScore = hostGameScore; }
    public String getGuestGameScore() { return guestGameScore; }
    public void setGuestGameScore(String guestGameScore) { this.guestGameScore = guestGameScore; }
    public String getHostCurrentDisk() { return hostCurrentDisk; }
    public void setHostCurrentDisk(String hostCurrentDisk) { this.hostCurrentDisk = hostCurrentDisk; }
    public String getGuestCurrentDisk() { return guestCurrentDisk; }
    public void setGuestCurrentDisk(String guestCurrentDisk) { this.guestCurrentDisk = guestCurrentDisk; }
    public int getSide() { return side; }
    public void setSide(int side) { this.side = side; }
    public int getMatchStatus() { return matchStatus; }
    public void setMatchStatus(int matchStatus) { this.matchStatus = matchStatus; }
    public int getMatchStatusCode() { return matchStatusCode; }
    public void setMatchStatusCode(int matchStatusCode) { this.matchStatusCode = matchStatusCode; }
    public String getMatchStatusDesc() { return matchStatusDesc; }
    public void setMatchStatusDesc(String matchStatusDesc) { this.matchStatusDesc = matchStatusDesc; }
    public long getMatchTime() { return matchTime; }
    public void setMatchTime(long matchTime) { this.matchTime = matchTime; }
    public long getTimePlayed() { return timePlayed; }
    public void setTimePlayed(long timePlayed) { this.timePlayed = timePlayed; }
    public int getTimeRunning() { return timeRunning; }
    public void setTimeRunning(int timeRunning) { this.timeRunning = timeRunning; }
    public long getUpdateTimestamp() { return updateTimestamp; }
    public void setUpdateTimestamp(long updateTimestamp) { this.updateTimestamp = updateTimestamp; }
    public int getFocus() { return focus; }
    public void setFocus(int focus) { this.focus = focus; }
    public int getPeriodType() { return periodType; }
    public void setPeriodType(int periodType) { this.periodType = periodType; }
    public String getHasLineup() { return hasLineup; }
    public String getHasPlayerStat() { return hasPlayerStat; }
    public void setHasPlayerStat(String hasPlayerStat) { this.hasPlayerStat = hasPlayerStat; }
    public void setHasLineup(String hasLineup) { this.hasLineup = hasLineup; }
    public boolean getFootballOvertime() { return footballOvertime; }
    public void setFootballOvertime(boolean footballOvertime) { this.footballOvertime = footballOvertime; }
    public boolean getFootballPenalties() { return footballPenalties; }
    public void setFootballPenalties(boolean footballPenalties) { this.footballPenalties = footballPenalties; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public int getShowImType() { return showImType; }
    public void setShowImType(int showImType) { this.showImType = showImType; }
    public String getVid() { return vid; }
    public void setVid(String vid) { this.vid = vid; }
    public String getM3u8Uri() { return m3u8Uri; }
    public void setM3u8Uri(String m3u8Uri) { this.m3u8Uri = m3u8Uri; }
    public String getRtmpUrl() { return rtmpUrl; }
    public void setRtmpUrl(String rtmpUrl) { this.rtmpUrl = rtmpUrl; }
    public String getLiveFlvUrl() { return liveFlvUrl; }
    public void setLiveFlvUrl(String liveFlvUrl) { this.liveFlvUrl = liveFlvUrl; }
    public String getLiveM3u8Url() { return liveM3u8Url; }
    public void setLiveM3u8Url(String liveM3u8Url) { this.liveM3u8Url = liveM3u8Url; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getAnimUrl() { return animUrl; }
    public void setAnimUrl(String animUrl) { this.animUrl = animUrl; }
    public String getObliqueAnimUrl() { return obliqueAnimUrl; }
    public void setObliqueAnimUrl(String obliqueAnimUrl) { this.obliqueAnimUrl = obliqueAnimUrl; }
    public boolean is45AnimUrl() { return is45AnimUrl; }
    public void set45AnimUrl(boolean is45AnimUrl) { this.is45AnimUrl = is45AnimUrl; }
    public String getTrendAnim() { return trendAnim; }
    public void setTrendAnim(String trendAnim) { this.trendAnim = trendAnim; }
    public int getVideoSources() { return videoSources; }
    public void setVideoSources(int videoSources) { this.videoSources = videoSources; }
    public boolean isHasAnimLive() { return hasAnimLive; }
    public void setHasAnimLive(boolean hasAnimLive) { this.hasAnimLive = hasAnimLive; }
    public boolean isHasVideoLive() { return hasVideoLive; }
    public void setHasVideoLive(boolean hasVideoLive) { this.hasVideoLive = hasVideoLive; }
    public boolean isHasVideoLiveUrl() { return hasVideoLiveUrl; }
    public void setHasVideoLiveUrl(boolean hasVideoLiveUrl) { this.hasVideoLiveUrl = hasVideoLiveUrl; }
    public boolean isHasVideoVidUrl() { return hasVideoVidUrl; }
    public void setHasVideoVidUrl(boolean hasVideoVidUrl) { this.hasVideoVidUrl = hasVideoVidUrl; }
    public boolean isTest() { return test; }
    public void setTest(boolean test) { this.test = test; }
    /**
     * Each check is an exact equality on matchStatus: 1 unstarted, 2 living, 3 finished, 4
     * canceled. Any other value, including the unset default 0, makes all four return false.
     */
    public boolean isMatchUnStarted() { return matchStatus == 1; }
    public boolean isMatchLiving() { return matchStatus == 2; }
    public boolean isMatchFinished() { return matchStatus == 3; }
    public boolean isMatchCanceled() { return matchStatus == 4; }
    /** 1: video, 2: animation, 0: none. */
    public int whichOneVideoSource() { return hasVideoLive ? 1 : (hasAnimLive ? 2 : 0); }

    /** Handed between screens as a whole (serialised into the parcel). */
    public static final Creator<MatchItemBean> CREATOR = new Creator<MatchItemBean>() {
        @Override
        public MatchItemBean createFromParcel(Parcel in) {
            // Reads back the single object that writeToParcel stored with writeSerializable, so
            // the result is rebuilt from serialized bytes. The cast relies on the parcel having
            // been written by this class.
            return (MatchItemBean) in.readSerializable();
        }

        @Override
        public MatchItemBean[] newArray(int size) {
            // Required by Parcelable for arrays; it only allocates size empty slots.
            return new MatchItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel holds only the serialized object and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all fields in one step, so a newly added field is carried without further code,
        // but a field whose type is not Serializable makes writing fail at runtime.
        dest.writeSerializable(this);
    }
}
