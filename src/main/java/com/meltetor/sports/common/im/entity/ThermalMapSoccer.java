/*
 * Records one soccer heat-map event for a match: which team, when it started, its type and its
 * dangerVal. Gson fills it by the annotated keys, and the match id comes from the inherited PsBean
 * field. Each accessor only reads or writes its field.
 */
package com.meltetor.sports.common.im.entity;

import com.google.gson.annotations.SerializedName;

public class ThermalMapSoccer extends PsBean {
    @SerializedName("dangerVal")
    private int dangerVal;
    /**
     * The only reference field; it stays null if the key is absent.
     */
    @SerializedName("mqttName")
    private String mqttName;
    @SerializedName("team")
    private int team;
    @SerializedName("time")
    private int time;
    @SerializedName("typeId")
    private int typeId;

    /**
     * 位置
     */
    public int getDangerVal() {
        return this.dangerVal;
    }

    @Override
    public int getMatchId() {
        return this.matchId;
    }

    public String getMqttName() {
        return this.mqttName;
    }

    /**
     * 1:主队，2:客队
     */
    public int getTeam() {
        return this.team;
    }

    /**
     * 进攻/危险传球开始时间，单位秒
     */
    public int getTime() {
        return this.time;
    }

    /**
     * 1:进攻，2:危险传球
     */
    public int getTypeId() {
        return this.typeId;
    }

    public void setDangerVal(final int dangerVal) {
        this.dangerVal = dangerVal;
    }

    @Override
    public void setMatchId(final int matchId) {
        this.matchId = matchId;
    }

    public void setMqttName(final String mqttName) {
        this.mqttName = mqttName;
    }

    /**
     * Values other than the documented codes are stored without complaint, so callers must check
     * the range themselves.
     */
    public void setTeam(final int team) {
        this.team = team;
    }

    /**
     * Seconds are stored as an int with no conversion.
     */
    public void setTime(final int time) {
        this.time = time;
    }

    public void setTypeId(final int typeId) {
        this.typeId = typeId;
    }
}
