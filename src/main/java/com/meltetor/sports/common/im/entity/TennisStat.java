/*
 * Holds one tennis match's serve and break statistics for both sides. Gson fills it from a JSON
 * object whose keys come from the SerializedName annotations, and callers read it back through
 * plain getters. Every statistic is an int, so rates and scores are whole numbers. When a key is
 * missing from the JSON, the int fields keep 0 and mqttName keeps null. The match id lives in the
 * matchId field inherited from PsBean, which the two overrides read and write. Nothing is checked
 * or derived: each setter stores its argument as given.
 */
package com.meltetor.sports.common.im.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Has no explicit constructor, so the implicit no-argument one is the only way to create it, both
 * for Gson and for code that calls the setters.
 */
public class TennisStat extends PsBean {

    /**
     * The JSON keys are fixed by the annotations rather than the field names, so a field can be
     * renamed only if its annotation keeps the same key.
     */
    @SerializedName("guestBreakCount")
    private int guestBreakCount;//客队破发次数
    @SerializedName("guestBreakSuccessRate")
    private int guestBreakSuccessRate;//客队破发成功率
    @SerializedName("guestDoubleHairMistake")
    private int guestDoubleHairMistake;//客队双发失误
    @SerializedName("guestFirstServeRate")
    private int guestFirstServeRate;//客队一发成功率
    @SerializedName("guestServeCatchScore")
    private int guestServeCatchScore;//客队发球接发球分
    @SerializedName("guestServeDirectScore")
    private int guestServeDirectScore;//客队发球直接得分
    @SerializedName("guestServeScore")
    private int guestServeScore;//客队发球得分
    /**
     * The host key is hostBreakScore while the guest counterpart is guestBreakCount; the two sides
     * use different key forms, and payload parsing depends on these exact strings.
     */
    @SerializedName("hostBreakScore")
    private int hostBreakScore;//主队破发次数
    @SerializedName("hostBreakSuccessRate")
    private int hostBreakSuccessRate;//主队破发成功率
    @SerializedName("hostDoubleHairMistake")
    private int hostDoubleHairMistake;//主队双发失误
    @SerializedName("hostFirstServeRate")
    private int hostFirstServeRate;//主队一发成功率
    @SerializedName("hostServeCatchScore")
    private int hostServeCatchScore;//主队发球接发球分
    @SerializedName("hostServeDirectScore")
    private int hostServeDirectScore;//主队发球直接得分
    @SerializedName("hostServeScore")
    private int hostServeScore;//主队发球得分
    /**
     * The only non-numeric field, and the only one whose default stays null rather than 0 when the
     * key is absent.
     */
    @SerializedName("mqttName")
    private String mqttName;

    public int getGuestBreakCount() {
        return guestBreakCount;
    }

    public int getGuestBreakSuccessRate() {
        return guestBreakSuccessRate;
    }

    public int getGuestDoubleHairMistake() {
        return guestDoubleHairMistake;
    }

    public int getGuestFirstServeRate() {
        return guestFirstServeRate;
    }

    public int getGuestServeCatchScore() {
        return guestServeCatchScore;
    }

    public int getGuestServeDirectScore() {
        return guestServeDirectScore;
    }

    public int getGuestServeScore() {
        return guestServeScore;
    }

    public int getHostBreakScore() {
        return hostBreakScore;
    }

    public int getHostBreakSuccessRate() {
        return hostBreakSuccessRate;
    }

    public int getHostDoubleHairMistake() {
        return hostDoubleHairMistake;
    }

    public int getHostFirstServeRate() {
        return hostFirstServeRate;
    }

    public int getHostServeCatchScore() {
        return hostServeCatchScore;
    }

    public int getHostServeDirectScore() {
        return hostServeDirectScore;
    }

    public int getHostServeScore() {
        return hostServeScore;
    }

    /**
     * Reads the matchId field declared in PsBean; no local field shadows it.
     */
    @Override
    public int getMatchId() {
        return this.matchId;
    }

    public String getMqttName() {
        return this.mqttName;
    }

    /**
     * Setters do no range checking, so a rate of 150 or a negative count is stored unchanged.
     */
    public void setGuestBreakCount(final int guestBreakCount) {
        this.guestBreakCount = guestBreakCount;
    }

    public void setGuestBreakSuccessRate(final int guestBreakSuccessRate) {
        this.guestBreakSuccessRate = guestBreakSuccessRate;
    }

    public void setGuestDoubleHairMistake(final int guestDoubleHairMistake) {
        this.guestDoubleHairMistake = guestDoubleHairMistake;
    }

    public void setGuestFirstServeRate(final int guestFirstServeRate) {
        this.guestFirstServeRate = guestFirstServeRate;
    }

    public void setGuestServeCatchScore(final int guestServeCatchScore) {
        this.guestServeCatchScore = guestServeCatchScore;
    }

    public void setGuestServeDirectScore(final int guestServeDirectScore) {
        this.guestServeDirectScore = guestServeDirectScore;
    }

    public void setGuestServeScore(final int guestServeScore) {
        this.guestServeScore = guestServeScore;
    }

    public void setHostBreakScore(final int hostBreakScore) {
        this.hostBreakScore = hostBreakScore;
    }

    public void setHostBreakSuccessRate(final int hostBreakSuccessRate) {
        this.hostBreakSuccessRate = hostBreakSuccessRate;
    }

    public void setHostDoubleHairMistake(final int hostDoubleHairMistake) {
        this.hostDoubleHairMistake = hostDoubleHairMistake;
    }

    public void setHostFirstServeRate(final int hostFirstServeRate) {
        this.hostFirstServeRate = hostFirstServeRate;
    }

    public void setHostServeCatchScore(final int hostServeCatchScore) {
        this.hostServeCatchScore = hostServeCatchScore;
    }

    public void setHostServeDirectScore(final int hostServeDirectScore) {
        this.hostServeDirectScore = hostServeDirectScore;
    }

    public void setHostServeScore(final int hostServeScore) {
        this.hostServeScore = hostServeScore;
    }

    /**
     * Writes the inherited matchId, so this object and its PsBean view report the same id.
     */
    @Override
    public void setMatchId(final int matchId) {
        this.matchId = matchId;
    }

    public void setMqttName(final String mqttName) {
        this.mqttName = mqttName;
    }
}
