/*
 * Message subtype carrying an amount, the sender's nickname, a round-finished flag and two string
 * fields, getMax and whichNum. The inherited getters and getItemType work unchanged.
 */
package com.meltetor.sports.common.data;

public class RpMsgBody extends CommonMsgBody {

    private String amount;

    private String sendNickName; //发送者昵称

    /**
     * A primitive, so it reads false when the source never set it.
     */
    private boolean roundFinish;

    /**
     * The field name looks like a getter, so its accessors become getGetMax and setGetMax.
     */
    private String getMax;

    /**
     * Kept as a String; nothing here converts it to a number.
     */
    private String whichNum;

    public String getWhichNum() {
        return whichNum;
    }

    public void setWhichNum(String whichNum) {
        this.whichNum = whichNum;
    }

    public String getGetMax() {
        return getMax;
    }

    public void setGetMax(String getMax) {
        this.getMax = getMax;
    }

    public boolean isRoundFinish() {
        return roundFinish;
    }

    public void setRoundFinish(boolean roundFinish) {
        this.roundFinish = roundFinish;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }
}
