/*
 * Carries a tennis score snapshot for one match: games and sets for each side as ints, the current
 * point score as text, the serving side and a status code. Gson fills it through the no-argument
 * constructor, or callers build it in one step with the nine-argument constructor. matchId is
 * inherited from PsBean and read and written through overrides. No value is validated or derived.
 */
package com.meltetor.sports.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class TennisballScore extends PsBean {
    @SerializedName("hostTeamScore")
    private int hostTeamScore;//主队局分
    @SerializedName("guestTeamScore")
    private int guestTeamScore;//客队局分
    @SerializedName("hostCurrentDisk")
    private int hostCurrentDisk;//主队盘分
    @SerializedName("guestCurrentDisk")
    private int guestCurrentDisk;//客队盘分
    /**
     * The point scores are Strings rather than ints, so whatever text arrives is kept as is, with
     * no numeric parsing here.
     */
    @SerializedName("hostGameScore")
    private String hostGameScore;//主队分数
    @SerializedName("guestGameScore")
    private String guestGameScore;//客队分数
    @SerializedName("side")
    private int side;//发球方
    @SerializedName("statusCode")
    private int statusCode;//场次状态

    /**
     * An empty body leaves the ints at 0 and both score strings null until Gson or the setters
     * fill them.
     */
    public TennisballScore() {

    }

    public int getGuestCurrentDisk() {
        return this.guestCurrentDisk;
    }

    public String getGuestGameScore() {
        return this.guestGameScore;
    }

    public int getGuestTeamScore() {
        return this.guestTeamScore;
    }

    public int getHostCurrentDisk() {
        return this.hostCurrentDisk;
    }

    public String getHostGameScore() {
        return this.hostGameScore;
    }

    public int getHostTeamScore() {
        return this.hostTeamScore;
    }

    @Override
    public int getMatchId() {
        return this.matchId;
    }

    public int getSide() {
        return this.side;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setGuestCurrentDisk(final int guestCurrentDisk) {
        this.guestCurrentDisk = guestCurrentDisk;
    }

    public void setGuestGameScore(final String guestGameScore) {
        this.guestGameScore = guestGameScore;
    }

    public void setGuestTeamScore(final int guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public void setHostCurrentDisk(final int hostCurrentDisk) {
        this.hostCurrentDisk = hostCurrentDisk;
    }

    public void setHostGameScore(final String hostGameScore) {
        this.hostGameScore = hostGameScore;
    }

    public void setHostTeamScore(final int hostTeamScore) {
        this.hostTeamScore = hostTeamScore;
    }

    @Override
    public void setMatchId(final int matchId) {
        this.matchId = matchId;
    }

    public void setSide(final int side) {
        this.side = side;
    }

    public void setStatusCode(final int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * The arguments are positional and do not follow field order: matchId comes between the two
     * score strings and side. Swapping ints of the same type would compile silently.
     */
    public TennisballScore(final int hostTeamScore, final int guestTeamScore, final int hostCurrentDisk, final int guestCurrentDisk, final String hostGameScore, final String guestGameScore, final int matchId, final int side, final int statusCode) {
        this.hostTeamScore = hostTeamScore;
        this.guestTeamScore = guestTeamScore;
        this.hostCurrentDisk = hostCurrentDisk;
        this.guestCurrentDisk = guestCurrentDisk;
        this.hostGameScore = hostGameScore;
        this.guestGameScore = guestGameScore;
        // Assigns the field inherited from PsBean directly rather than through setMatchId.
        this.matchId = matchId;
        this.side = side;
        this.statusCode = statusCode;
    }
}
