/*
 * Holds three string values, userId, isVideo and reviewStatus, which can be set all at once
 * through the constructor or one by one.
 */
package com.meltetor.sports.sdty1.ui.personal.bean.info;

import java.io.Serializable;

public class InfoPublishLoadParams implements Serializable {
    private String userId;
    private String isVideo;
    private String reviewStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }
    /**
     * Leaves all three fields null.
     */
    public InfoPublishLoadParams() {
    }

    /**
     * Arguments follow the field order. All three are Strings, so the compiler does not catch two
     * swapped values.
     */
    public InfoPublishLoadParams(String userId, String isVideo, String reviewStatus) {
        this.userId = userId;
        this.isVideo = isVideo;
        this.reviewStatus = reviewStatus;
    }
}
