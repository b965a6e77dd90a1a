/*
 * Carries the outcome of a phone verification code request: a state meant to hold SUCCESS or
 * FAILURE, plus an optional error code and message. Gson maps the three fields by the names in
 * their annotations.
 */
package com.meltetor.sports.sdty1.ui.auth.data;

import com.google.gson.annotations.SerializedName;

public class PhoneCodeGetEvent {

    public static final int SUCCESS = 0;
    public static final int FAILURE = -1;

    /**
     * Only state is set here, so errCode stays 0 and errMsg stays null until their setters or Gson
     * fill them.
     */
    public PhoneCodeGetEvent(int state) {
        this.state = state;
    }

    @SerializedName("errCode")
    private int errCode;
    @SerializedName("errMsg")
    private String errMsg;
    @SerializedName("state")
    private int state;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getState() {
        return state;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setState(int state) {
        this.state = state;
    }
}
