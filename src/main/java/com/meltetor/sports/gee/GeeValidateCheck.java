/*
 * Gson data holder of five private strings, each bound to a JSON key of the same name, with no
 * accessors.
 */
package com.meltetor.sports.gee;

import com.google.gson.annotations.SerializedName;

public class GeeValidateCheck {
    @SerializedName("geeChallenge")
    private String geeChallenge;
    @SerializedName("geeSeccode")
    private String geeSeccode;
    @SerializedName("geeValidate")
    private String geeValidate;
    @SerializedName("geeOffline")
    private String geeOffline;
    @SerializedName("geeCodeId")
    private String geeCodeId;
}
