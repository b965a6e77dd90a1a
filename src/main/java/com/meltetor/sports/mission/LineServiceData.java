package com.meltetor.sports.mission;

import com.google.gson.annotations.SerializedName;

/**
 * 客服线路: type "1" opens the link in the external browser, any other type in the in-app web page.
 */
public class LineServiceData {

    @SerializedName("type")
    private String type;
    @SerializedName("url")
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
