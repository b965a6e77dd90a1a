/*
 * Gson model for one mission record, where each JSON key maps to a String field through
 * SerializedName. Only some fields have getters. Group name and group type return an empty string
 * instead of null through DefaultV.orEmpty, while the other getters return the raw values, which
 * are null when the key was absent.
 */
package com.meltetor.sports.mission;

import com.google.gson.annotations.SerializedName;
import com.meltetor.sports.baselib.utils.DefaultV;

/**
 * @ClassName: MissionItemBean
 * @Describe: 任务列表Item数据
 */
public class MissionItemBean {

    /**
     * Gson fills id, disable, taskId, createDate, updateDate, taskName, taskDesc and imgUrl, but
     * this class offers no getters for them.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("disable")
    private String disable;
    @SerializedName("completed")
    private String completed;
    @SerializedName("taskId")
    private String taskId;
    @SerializedName("taskTypeId")
    private String taskTypeId;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("groupType")
    private String groupType;
    @SerializedName("rewardTypeId")
    private String rewardTypeId;
    @SerializedName("rewardAmount")
    private String rewardAmount;
    @SerializedName("businessTypeId")
    private String businessTypeId;
    @SerializedName("createDate")
    private String createDate;
    @SerializedName("updateDate")
    private String updateDate;
    @SerializedName("taskName")
    private String taskName;
    @SerializedName("taskDesc")
    private String taskDesc;
    @SerializedName("imgUrl")
    private String imgUrl;


    public String getBusinessTypeId() {
        return businessTypeId;
    }

    public String getCompleted() {
        return completed;
    }

    /**
     * Returns an empty string when groupName is null.
     */
    public String getGroupName() {
        return DefaultV.orEmpty(groupName);
    }

    public String getGroupType() {
        return DefaultV.orEmpty(groupType);
    }

    /**
     * Returns the amount as the raw string; any numeric parsing is up to the caller.
     */
    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardTypeId() {
        return rewardTypeId;
    }

    public String getTaskTypeId() {
        return taskTypeId;
    }

}
