/*
 * Sort and filter settings for one circle's post list: circle id, recommendStatus ("1" featured,
 * "0" all, per Constants.RecommendStatus) and sort ("0" by replies, "1" by newest post, per
 * Constants.Sort). It is Serializable so it can travel as a fragment argument and as an event
 * payload.
 */
package com.meltetor.sports.circle.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CircleSortBean implements Serializable {

    @SerializedName("circleId")
    private long circleId;
    @SerializedName("recommendStatus")
    private String recommendStatus;
    @SerializedName("sort")
    private String sort;

    /**
     * The values are stored as given; callers pass the string constants from Constants.
     */
    public CircleSortBean(long circleId, String recommendStatus, String sort) {
        this.circleId = circleId;
        this.recommendStatus = recommendStatus;
        this.sort = sort;
    }

    public long getCircleId() {
        return circleId;
    }

    public String getRecommendStatus() {
        return recommendStatus;
    }

    public String getSort() {
        return sort;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
