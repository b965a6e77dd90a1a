/*
 * Message subtype carrying battle details: start and end time, result, battle number and battle
 * id, all kept as strings. The item type still comes from the inherited type field, and these
 * getters return the stored values with no defaulting.
 */
package com.meltetor.sports.common.data;

public class CompeteFightMsgBody extends CommonMsgBody {

    /**
     * Start and end times are raw strings; nothing here parses or checks their format.
     */
    private String startTime;
    private String result;
    private String endTime;
    private String battleNo;
    private String battleId;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBattleNo() {
        return battleNo;
    }

    public void setBattleNo(String battleNo) {
        this.battleNo = battleNo;
    }

    public String getBattleId() {
        return battleId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }
}
