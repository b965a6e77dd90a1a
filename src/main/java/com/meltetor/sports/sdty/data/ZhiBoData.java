/*
 * Holds one live room record as Gson maps it. Most values, including flag-like ones such as isHide
 * and isRobot, arrive as strings, while liveType and isGreenLive are ints that default to 0.
 */
package com.meltetor.sports.sdty.data;

import com.google.gson.annotations.SerializedName;

public class ZhiBoData {

    @SerializedName("anchorId")
    public String anchorId;

    @SerializedName("leagueId")
    public String leagueId;

    @SerializedName("isHide")
    public String isHide;

    @SerializedName("mark")
    public String mark;

    //房间热度
    @SerializedName("anchorHot")
    public String anchorHot;

    //头像
    @SerializedName(value = "headImageUrl",alternate = "liveHeadImage")
    public String headImageUrl;

    //昵称
    @SerializedName(value = "nickName",alternate = "nickname")
    public String nickName;

    /**
     * Accepts title or liveTitle; the alternate keys on headImageUrl and nickName work the same
     * way, and if both keys appear, Gson keeps the one read last.
     */
    @SerializedName(value = "title",alternate = "liveTitle")
    public String title;

    //房间图片
    @SerializedName("roomImg")
    public String roomImg;

    @SerializedName("isEnvelope")
    public String isEnvelope;
    //是否机器人
    @SerializedName("isRobot")
    public String isRobot;
    @SerializedName("liveType")
    public int liveType;

    @SerializedName("isGreenLive")
    public int isGreenLive;
}
