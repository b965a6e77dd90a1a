/*
 * Adapts one Gson-parsed record that holds two parallel sets of bar data, a win set and a response
 * set, to the BarInfo accessors getContent, getName, getPercent and getPercentName. Each of those
 * overrides reads the inherited type field on every call: type 1 picks the response getter and any
 * other value picks the win getter. Setting type later therefore switches what an existing
 * instance reports. The count and rate getters replace a null or empty value with "0".
 */
package com.meltetor.sports.sdty2.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meltetor.sports.baselib.utils.DefaultV;

public class MaterialPlayBar extends BarInfo {
    /**
     * 赢的场次
     */
    @SerializedName("winCount")
    private String winCount;
    /**
     * 赢的名字
     */
    @SerializedName("winName")
    private String winName;
    /**
     * This is a primitive float, so when the JSON omits the key it stays 0.0f, and getPercent
     * reports 0.0f for the win side.
     */
    @SerializedName("winPercent")
    private float winPercent;

    /**
     * Store only the bare number here, because getResponseCount appends 场 itself.
     */
    @SerializedName("responseCount")
    private String responseCount;
    @SerializedName("responseRate")
    private String responseRate;
    @SerializedName("responseName")
    private String responseName;
    @SerializedName("responsePercent")
    private float responsePercent;

    public String getResponseCount() {
        // A null or empty value becomes "0" before 场 is appended: null gives "0场" and "12" gives
        // "12场".
        return (TextUtils.isEmpty(responseCount) ? "0" : responseCount) + "场";
    }

    public String getResponseName() {
        return DefaultV.orEmpty(responseName);
    }

    public float getResponsePercent() {
        return responsePercent;
    }

    public String getResponseRate() {
        // Unlike the count getters, this adds no suffix, so a null or empty rate yields a plain
        // "0".
        return TextUtils.isEmpty(responseRate) ? "0" : responseRate;
    }

    public String getWRate() {
        return TextUtils.isEmpty(wRate) ? "0" : wRate;
    }

    public String getWinCount() {
        // This uses the same fallback as getResponseCount, so an empty winCount gives "0场".
        return (TextUtils.isEmpty(winCount) ? "0" : winCount) + "场";
    }

    public String getWinName() {
        return DefaultV.orEmpty(winName);
    }

    public float getWinPercent() {
        return winPercent;
    }

    public void setResponseCount(String responseCount) {
        this.responseCount = responseCount;
    }

    public void setResponseName(String responseName) {
        this.responseName = responseName;
    }

    public void setResponsePercent(float responsePercent) {
        this.responsePercent = responsePercent;
    }

    public void setResponseRate(String responseRate) {
        this.responseRate = responseRate;
    }

    public void setWRate(String wRate) {
        this.wRate = wRate;
    }

    public void setWinCount(String winCount) {
        this.winCount = winCount;
    }

    public void setWinName(String winName) {
        this.winName = winName;
    }

    public void setWinPercent(float winPercent) {
        this.winPercent = winPercent;
    }

    /**
     * 赢的比值
     */
    @SerializedName("wRate")
    private String wRate;

    @Override
    public String getContent() {
        // Only type 1 selects the response data; 0, 2 or any other value falls through to the win
        // data.
        if (type == 1) {
            return getResponseCount();
        }

        return getWinCount();
    }

    @Override
    public String getName() {
        if (type == 1) {
            return getResponseName();
        }

        return getWinName();
    }

    @Override
    public float getPercent() {
        if (type == 1) {
            return getResponsePercent();
        }

        return getWinPercent();
    }

    /**
     * This pairs with getPercent: the text rate and the float percent always come from the same
     * side chosen by type.
     */
    @Override
    public String getPercentName() {
        if (type == 1) {
            return getResponseRate();
        }

        return getWRate();
    }
}
