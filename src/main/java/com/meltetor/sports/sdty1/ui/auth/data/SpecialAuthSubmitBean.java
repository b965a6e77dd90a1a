/*
 * Carries the outcome of a special authentication submit: a state meant to be SUCCESS or FAILURE
 * and an error message. The error code is filled in only by its setter or by Gson under the
 * annotated name.
 */
package com.meltetor.sports.sdty1.ui.auth.data;

import com.google.gson.annotations.SerializedName;

public class SpecialAuthSubmitBean {

    public static final int SUCCESS = 0;
    public static final int FAILURE = -1;

    /**
     * errCode is left at 0 by this constructor.
     */
    public SpecialAuthSubmitBean(int state, String errMsg) {
        this.state = state;
        this.errMsg = errMsg;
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
