/*
 * Room row of the match_static_info table with the static data of one match: league names and
 * logo, level and colours, season and group, team names, logos and ranks, and an animation URL.
 * The fields are public and are also exposed through plain getters and setters.
 * StaticInfoRepository saves these rows and reads them back as a map keyed by matchId.
 */
package com.meltetor.sports.baselib.entity;

import java.io.Serializable;
import java.util.List;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "match_static_info")
public class MatchStaticInfoEntity implements Serializable {
    /**
     * Supplied by the caller, not generated, so each match has at most one row here.
     */
    @PrimaryKey
    public int matchId;
    public int countryId;
    /**
     * The league name comes in three variants (en, plain, tc); nothing here picks one, so readers
     * choose which to show.
     */
    public String enLeagueName;
    public String leagueName;
    public String tcLeagueName;
    /**
     * Colour values are kept as strings, and this class does not parse them or check their format.
     */
    public String leagueLevelColor;
    public String leagueLogo;
    public int level;
    /**
     * Held as an int, so a season id must fit in 32 bits to be stored here.
     */
    public int seasonId;
    public int groupId;
    public int tennisType;
    public String fontColor;
    /**
     * An int flag, like the field of the same name in MatchExtendsEntity; each table holds its own
     * copy.
     */
    public int hasHot;
    /**
     * The host and guest team fields come in matching pairs of en and tc names plus a logo, so a
     * change to one side's columns belongs on the other side too.
     */
    public String enHostTeamName;
    public String tcHostTeamName;
    public String hostTeamLogo;
    public String enGuestTeamName;
    public String tcGuestTeamName;
    public String guestTeamLogo;
    /**
     * Ranks are strings, not numbers, so they are shown as given and are not compared numerically
     * here.
     */
    public String hostTeamRank;
    public String guestTeamRank;
    /**
     * Like the other String fields it may be null, which Room stores as NULL.
     */
    public String aniUrl;

    /**
     * The getters and setters below only read and write the public field of the same name, with no
     * checks or conversion.
     */
    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getEnLeagueName() {
        return enLeagueName;
    }

    public void setEnLeagueName(String enLeagueName) {
        this.enLeagueName = enLeagueName;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getTcLeagueName() {
        return tcLeagueName;
    }

    public void setTcLeagueName(String tcLeagueName) {
        this.tcLeagueName = tcLeagueName;
    }

    public String getLeagueLevelColor() {
        return leagueLevelColor;
    }

    public void setLeagueLevelColor(String leagueLevelColor) {
        this.leagueLevelColor = leagueLevelColor;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }

    public void setLeagueLogo(String leagueLogo) {
        this.leagueLogo = leagueLogo;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getTennisType() {
        return tennisType;
    }

    public void setTennisType(int tennisType) {
        this.tennisType = tennisType;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getHasHot() {
        return hasHot;
    }

    public void setHasHot(int hasHot) {
        this.hasHot = hasHot;
    }

    public String getEnHostTeamName() {
        return enHostTeamName;
    }

    public void setEnHostTeamName(String enHostTeamName) {
        this.enHostTeamName = enHostTeamName;
    }

    public String getTcHostTeamName() {
        return tcHostTeamName;
    }

    public void setTcHostTeamName(String tcHostTeamName) {
        this.tcHostTeamName = tcHostTeamName;
    }

    public String getHostTeamLogo() {
        return hostTeamLogo;
    }

    public void setHostTeamLogo(String hostTeamLogo) {
        this.hostTeamLogo = hostTeamLogo;
    }

    public String getEnGuestTeamName() {
        return enGuestTeamName;
    }

    public void setEnGuestTeamName(String enGuestTeamName) {
        this.enGuestTeamName = enGuestTeamName;
    }

    public String getTcGuestTeamName() {
        return tcGuestTeamName;
    }

    public void setTcGuestTeamName(String tcGuestTeamName) {
        this.tcGuestTeamName = tcGuestTeamName;
    }

    public String getGuestTeamLogo() {
        return guestTeamLogo;
    }

    public void setGuestTeamLogo(String guestTeamLogo) {
        this.guestTeamLogo = guestTeamLogo;
    }

    public String getHostTeamRank() {
        return hostTeamRank;
    }

    public void setHostTeamRank(String hostTeamRank) {
        this.hostTeamRank = hostTeamRank;
    }

    public String getGuestTeamRank() {
        return guestTeamRank;
    }

    public void setGuestTeamRank(String guestTeamRank) {
        this.guestTeamRank = guestTeamRank;
    }

    public String getAniUrl() {
        return aniUrl;
    }

    public void setAniUrl(String aniUrl) {
        this.aniUrl = aniUrl;
    }
}
