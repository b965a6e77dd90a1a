/*
 * Serializable author profile shared by MaterialData and MaterialDetail, holding id, nickname,
 * avatar URL, labels and recent record. Every field is a string, so numeric values need parsing
 * before use.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

public class MaterialDetailAuthor implements Serializable {
    private String userId;
    private String nickname;
    private String headUrl;
    /**
     * Text here, while FocusBean holds the same kind of label as an int.
     */
    private String platformLabel;
    /**
     * LevelLabel.getLevel takes an int, so this must be parsed first; any parsed value outside 1
     * to 3 becomes the level 0 label.
     */
    private String levelLabel;
    /**
     * Streak and weekly figures are kept as text, and no relation between them is checked.
     */
    private String continuousRed;
    private String weekNum;
    private String weekWinCount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPlatformLabel() {
        return platformLabel;
    }

    public void setPlatformLabel(String platformLabel) {
        this.platformLabel = platformLabel;
    }

    public String getLevelLabel() {
        return levelLabel;
    }

    public void setLevelLabel(String levelLabel) {
        this.levelLabel = levelLabel;
    }

    public String getContinuousRed() {
        return continuousRed;
    }

    public void setContinuousRed(String continuousRed) {
        this.continuousRed = continuousRed;
    }

    public String getWeekNum() {
        return weekNum;
    }

    public void setWeekNum(String weekNum) {
        this.weekNum = weekNum;
    }

    public String getWeekWinCount() {
        return weekWinCount;
    }

    public void setWeekWinCount(String weekWinCount) {
        this.weekWinCount = weekWinCount;
    }
}
