/*
 * Gson model with url and shortUrl from the response; only shortUrl is exposed through a getter.
 */
package com.meltetor.sports.mission;

import com.google.gson.annotations.SerializedName;

/**
 * @ClassName: MissionOtherBean
 * @Describe: 任务的其他数据
 */
public class MissionOtherBean {

    @SerializedName("url")
    private String url;
    @SerializedName("shortUrl")
    private String shortUrl;


    public String getShortUrl() {
        return shortUrl;
    }

}
