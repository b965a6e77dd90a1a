/*
 * Holds one followed user or expert from the follow lists, read through getters. Only the follow
 * state and the fan count have setters, so those two can change in place while the other fields
 * stay as loaded.
 */
package com.meltetor.sports.user.data;

/**
 * A followed user or expert in the follow lists.
 */
public class AttentionItemData {

    private String userId;
    private String anchorId;
    private String nickname;
    private String headImgUrl;
    private String levelImg;
    /**
     * The fan, article and post counts are text, unlike the int counts below, so they must be
     * parsed before any arithmetic.
     */
    private String fansCount;
    private String liveStatus;
    /**
     * The getter is named isIsAttention and the setter setIsAttention; both work on this one
     * field.
     */
    private boolean isAttention;
    private String articleCount;
    private String postCount;
    /**
     * continuousRed, newCount, weekCount and weekWinCount are ints and read 0 when never set.
     */
    private int continuousRed;
    private int newCount;
    private int weekCount;
    private int weekWinCount;
    private String levelLabel;
    private String platformLabel;

    public String getUserId() {
        return userId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public boolean isIsAttention() {
        return isAttention;
    }

    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public String getArticleCount() {
        return articleCount;
    }

    public String getPostCount() {
        return postCount;
    }

    public int getContinuousRed() {
        return continuousRed;
    }

    public int getNewCount() {
        return newCount;
    }

    public int getWeekCount() {
        return weekCount;
    }

    public int getWeekWinCount() {
        return weekWinCount;
    }

    public String getLevelLabel() {
        return levelLabel;
    }

    public String getPlatformLabel() {
        return platformLabel;
    }
}
