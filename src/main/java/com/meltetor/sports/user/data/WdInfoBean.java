/*
 * Holds one withdrawal-info response that Gson fills from JSON. The monthly quota, monthly count,
 * remaining monthly quota, level and an amount are kept as Strings, while adWNum is an int. Gson
 * writes the public fields directly through their SerializedName keys, so the getters and setters
 * are only for other callers. toString prints every field for logging.
 */
package com.meltetor.sports.user.data;

import com.google.gson.annotations.SerializedName;

public class WdInfoBean {
    //本月提现额度
    @SerializedName("drawQuotaMonth")
    public String drawQuotaMonth;
    //本月提现次数
    @SerializedName("drawTimesMonth")
    public String drawTimesMonth;
    //会员等级
    @SerializedName("level")
    public String level;
    //提现金额
    @SerializedName("adWAmount")
    public String adWAmount;
    /**
     * Unlike the String fields, which stay null when their key is absent from the JSON, this int
     * is left at 0.
     */
    @SerializedName("adWNum")
    public int adWNum;
    //本月剩余额度
    @SerializedName("drawRemainingQuotaMonth")
    public String drawRemainingQuotaMonth;

    public String getDrawQuotaMonth() {
        return drawQuotaMonth;
    }

    public String getDrawRemainingQuotaMonth() {
        return drawRemainingQuotaMonth;
    }

    public String getDrawTimesMonth() {
        return drawTimesMonth;
    }

    public String getLevel() {
        return level;
    }

    /**
     * The accessor names use Wd while the field and JSON key use adW. A rename must keep the
     * SerializedName value "adWAmount", or Gson will no longer fill the field.
     */
    public String getWdAmount() {
        return adWAmount;
    }

    public int getWdNum() {
        return adWNum;
    }

    public void setDrawQuotaMonth(String drawQuotaMonth) {
        this.drawQuotaMonth = drawQuotaMonth;
    }

    public void setDrawRemainingQuotaMonth(String drawRemainingQuotaMonth) {
        this.drawRemainingQuotaMonth = drawRemainingQuotaMonth;
    }

    public void setDrawTimesMonth(String drawTimesMonth) {
        this.drawTimesMonth = drawTimesMonth;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setWdAmount(String adWAmount) {
        this.adWAmount = adWAmount;
    }

    public void setWdNum(int adWNum) {
        this.adWNum = adWNum;
    }

    /**
     * Labels the two adW fields as wdAmount and wdNum, matching the accessor names rather than the
     * JSON keys.
     */
    @Override
    public String toString() {
        return "WdInfoBean{" +
                "drawQuotaMonth='" + drawQuotaMonth + '\'' +
                ", drawTimesMonth='" + drawTimesMonth + '\'' +
                ", level='" + level + '\'' +
                ", wdAmount='" + adWAmount + '\'' +
                ", wdNum=" + adWNum +
                ", drawRemainingQuotaMonth='" + drawRemainingQuotaMonth + '\'' +
                '}';
    }
}
