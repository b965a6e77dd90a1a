/*
 * Request body for the server-side v4 check. Gee4Utils copies the captcha's snake_case result
 * fields in through the setters. GeeApi serialises it with Gson under the camelCase keys below.
 */
package com.meltetor.sports.gee;

import com.google.gson.annotations.SerializedName;

public class GeeValidateCheckV4 {

    @SerializedName("captchaOutput")
    private String captchaOutput;
    @SerializedName("genTime")
    private String genTime;
    @SerializedName("lotNumber")
    private String lotNumber;
    @SerializedName("passToken")
    private String passToken;

    public void setCaptchaOutput(String captchaOutput) {
        this.captchaOutput = captchaOutput;
    }

    public void setGenTime(String genTime) {
        this.genTime = genTime;
    }

    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    public void setPassToken(String passToken) {
        this.passToken = passToken;
    }
}
