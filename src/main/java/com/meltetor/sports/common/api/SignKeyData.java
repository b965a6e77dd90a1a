/*
 * Gson model of the sign public key response. ResourceConfigApi.fetchSignKey receives it and
 * SignKeyHelper stores it as JSON. It has getters and no setters, so it is not changed after
 * parsing.
 */
package com.meltetor.sports.common.api;

import com.google.gson.annotations.SerializedName;

public class SignKeyData {

    /**
     * The flag stays false when the key is missing. timeThreshold is 0 in that case.
     */
    @SerializedName("infoOpenFlag")
    private boolean infoOpenFlag = false;

    @SerializedName("infoPublicKey")
    private String infoPublicKey;

    @SerializedName("timeThreshold")
    private int timeThreshold;

    @SerializedName("appId")
    private String appId;


    public String getAppId() {
        return appId;
    }

    public String getInfoPublicKey() {
        return infoPublicKey;
    }

    public int getTimeThreshold() {
        return timeThreshold;
    }

    public boolean isInfoOpenFlag() {
        return infoOpenFlag;
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SignKeyData{");
        sb.append("infoOpenFlag=").append(infoOpenFlag);
        sb.append(", infoPublicKey='").append(infoPublicKey).append('\'');
        sb.append(", timeThreshold=").append(timeThreshold);
        sb.append(", appId='").append(appId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
