/*
 * Gson data holder of five private strings read from JSON keys of the same name; the class
 * declares no accessors.
 */
package com.meltetor.sports.gee;

import com.google.gson.annotations.SerializedName;

public class GeeValidateData {
    @SerializedName("geeGt")
    private String geeGt;
    @SerializedName("geeChallenge")
    private String geeChallenge;
    @SerializedName("geeOffline")
    private String geeOffline;
    @SerializedName("geeCodeId")
    private String geeCodeId;
    @SerializedName("newCaptcha")
    private String newCaptcha;
}
