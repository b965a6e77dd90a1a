/*
 * Carries one match as a Parcelable: the host and away sides with names, logos and string scores,
 * the league and tournament, the start time, a status code, follow and live flags, and several
 * stream addresses. Most fields only have getters; only battleIds, hasFollow and timeRefresh can
 * be changed afterwards. The parcel constructor and writeToParcel must walk the fields in the same
 * order, because a Parcel holds no field names. whichOneVideoSource and enableAppointment derive
 * answers from the stored URLs and status.
 */
package com.meltetor.sports.common.data.bean;

public class MatchInfo implements android.os.Parcelable {
    private java.lang.String animationUrl;
    private java.lang.String awayId;
    private java.lang.String awayLogo;
    private java.lang.String awayName;
    private java.lang.String awayScore;
    /**
     * A raw list with no element type; it crosses the parcel through writeList and readArrayList
     * like twitchLiveUrl.
     */
    private java.util.List battleIds;
    private java.lang.String bliveUrl;
    private java.lang.String bo;
    private int hasFollow;
    private int hasLive;
    private java.lang.String hostId;
    private java.lang.String hostLogo;
    private java.lang.String hostName;
    private java.lang.String hostScore;
    private java.lang.String leagueId;
    private java.lang.String leagueName;
    private java.lang.String matchId;
    private long matchTime;
    private int matchType;
    private java.lang.String pushUrl1;
    private java.lang.String pushUrl2;
    private java.lang.String pushUrl3;
    private int status;
    private java.lang.String tournamentLogo;
    private java.util.List<TwitchBean> twitchLiveUrl;
    private int videoSources;
    private boolean hasNaMiVideoLiveUrl;
    private boolean hasTwitchLiveUrl;
    private boolean hasVideoLiveUrl;
    private boolean timeRefresh;

    /** A match can be booked until it starts: status 1 (not started) or unknown (0). */
    public boolean enableAppointment() {
        // Any other status, for example 2, gives false.
        return status == 0 || status == 1;
    }
    public java.lang.String getAnimationUrl() {
        return animationUrl;
    }
    public java.lang.String getAwayId() {
        return awayId;
    }
    public java.lang.String getAwayLogo() {
        return awayLogo;
    }
    public java.lang.String getAwayName() {
        return awayName;
    }
    public java.lang.String getAwayScore() {
        return awayScore;
    }
    public java.util.List getBattleIds() {
        return battleIds;
    }
    public java.lang.String getBliveUrl() {
        return bliveUrl;
    }
    public java.lang.String getBo() {
        return bo;
    }
    public int getHasFollow() {
        return hasFollow;
    }
    public int getHasLive() {
        return hasLive;
    }
    public java.lang.String getHostId() {
        return hostId;
    }
    public java.lang.String getHostLogo() {
        return hostLogo;
    }
    public java.lang.String getHostName() {
        return hostName;
    }
    public java.lang.String getHostScore() {
        return hostScore;
    }
    public java.lang.String getLeagueId() {
        return leagueId;
    }
    public java.lang.String getLeagueName() {
        return leagueName;
    }
    public java.lang.String getMatchId() {
        return matchId;
    }
    public long getMatchTime() {
        return matchTime;
    }
    public int getMatchType() {
        return matchType;
    }
    public java.lang.String getPushUrl1() {
        return pushUrl1;
    }
    public java.lang.String getPushUrl2() {
        return pushUrl2;
    }
    public java.lang.String getPushUrl3() {
        return pushUrl3;
    }
    public int getStatus() {
        return status;
    }
    public java.lang.String getTournamentLogo() {
        return tournamentLogo;
    }
    public java.util.List<TwitchBean> getTwitchLiveUrl() {
        return twitchLiveUrl;
    }
    public int getVideoSources() {
        return videoSources;
    }
    public boolean isHasNaMiVideoLiveUrl() {
        return hasNaMiVideoLiveUrl;
    }
    public boolean isHasTwitchLiveUrl() {
        return hasTwitchLiveUrl;
    }
    public boolean isHasVideoLiveUrl() {
        return hasVideoLiveUrl;
    }
    public boolean isTimeRefresh() {
        return timeRefresh;
    }
    /**
     * Only an ArrayList is accepted, though the field is declared as a plain List.
     */
    public void setBattleIds(java.util.ArrayList battleIds) {
        this.battleIds = battleIds;
    }
    public void setHasFollow(int hasFollow) {
        this.hasFollow = hasFollow;
    }
    public void setTimeRefresh(boolean timeRefresh) {
        this.timeRefresh = timeRefresh;
    }
    /** The index (0, 1, 2) of the first of pushUrl1..3 that is set; 0 when none is. */
    public int whichOneVideoSource() {
        // TextUtils.isEmpty treats null and "" alike, so if pushUrl1 is "" and pushUrl2 is set,
        // the result is 1.
        if (!android.text.TextUtils.isEmpty(pushUrl1)) return 0;
        if (!android.text.TextUtils.isEmpty(pushUrl2)) return 1;
        if (!android.text.TextUtils.isEmpty(pushUrl3)) return 2;
        // This is the same answer as when pushUrl1 is set, so a caller cannot tell "first source"
        // from "no source" by the result alone.
        return 0;
    }

    /**
     * Leaves every field at its Java default: null references, 0 numbers and false flags.
     */
    public MatchInfo() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on one side without the other shifts every later read.
     */
    protected MatchInfo(android.os.Parcel in) {
        animationUrl = in.readString();
        awayId = in.readString();
        awayLogo = in.readString();
        awayName = in.readString();
        awayScore = in.readString();
        // readArrayList rebuilds the list with this class's loader, which is used to resolve the
        // element classes.
        battleIds = in.readArrayList(MatchInfo.class.getClassLoader());
        bliveUrl = in.readString();
        bo = in.readString();
        hasFollow = in.readInt();
        hasLive = in.readInt();
        hostId = in.readString();
        hostLogo = in.readString();
        hostName = in.readString();
        hostScore = in.readString();
        leagueId = in.readString();
        leagueName = in.readString();
        matchId = in.readString();
        matchTime = in.readLong();
        matchType = in.readInt();
        pushUrl1 = in.readString();
        pushUrl2 = in.readString();
        pushUrl3 = in.readString();
        status = in.readInt();
        tournamentLogo = in.readString();
        twitchLiveUrl = in.readArrayList(MatchInfo.class.getClassLoader());
        videoSources = in.readInt();
        // Booleans travel as single bytes, and any nonzero byte reads back as true.
        hasNaMiVideoLiveUrl = in.readByte() != 0;
        hasTwitchLiveUrl = in.readByte() != 0;
        hasVideoLiveUrl = in.readByte() != 0;
        timeRefresh = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(animationUrl);
        dest.writeString(awayId);
        dest.writeString(awayLogo);
        dest.writeString(awayName);
        dest.writeString(awayScore);
        dest.writeList(battleIds);
        dest.writeString(bliveUrl);
        dest.writeString(bo);
        dest.writeInt(hasFollow);
        dest.writeInt(hasLive);
        dest.writeString(hostId);
        dest.writeString(hostLogo);
        dest.writeString(hostName);
        dest.writeString(hostScore);
        dest.writeString(leagueId);
        dest.writeString(leagueName);
        dest.writeString(matchId);
        dest.writeLong(matchTime);
        dest.writeInt(matchType);
        dest.writeString(pushUrl1);
        dest.writeString(pushUrl2);
        dest.writeString(pushUrl3);
        dest.writeInt(status);
        dest.writeString(tournamentLogo);
        // TwitchBean is Serializable but not Parcelable, so writeList stores each element through
        // Java serialization.
        dest.writeList(twitchLiveUrl);
        dest.writeInt(videoSources);
        // Writes 1 for true and 0 for false, matching the != 0 test on read.
        dest.writeByte((byte) (hasNaMiVideoLiveUrl ? 1 : 0));
        dest.writeByte((byte) (hasTwitchLiveUrl ? 1 : 0));
        dest.writeByte((byte) (hasVideoLiveUrl ? 1 : 0));
        dest.writeByte((byte) (timeRefresh ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    /**
     * Android rebuilds instances from a parcel through a public static field with this exact name.
     */
    public static final Creator<MatchInfo> CREATOR = new Creator<MatchInfo>() {
        @Override
        public MatchInfo createFromParcel(android.os.Parcel in) {
            return new MatchInfo(in);
        }

        @Override
        public MatchInfo[] newArray(int size) {
            return new MatchInfo[size];
        }
    };
}
