/*
 * A mutable holder filled through setters; every field starts at null or zero until set.
 * getTaskName, getProgress and getTarget have no fields of their own: they return groupName,
 * completedCount and totalCount, so setting those fields changes both the plain getter and its
 * alias.
 */
package com.meltetor.sports.mission;

import java.util.List;

/**
 * One row of the mission tables: the tasks of one groupType, with the counts MissionVM.groupItems adds up.
 * Progress is the completed count and target the total count of the group.
 */
public class MissionAdapterUseDataBean {

    /**
     * Null until setItems is called; the counts are stored separately and not derived from this
     * list.
     */
    private List<MissionItemBean> items;
    private int completedCount;
    private int totalCount;
    /**
     * The reward amount and the type ids are kept as strings exactly as set; nothing here parses
     * them.
     */
    private String rewardAmount;
    private String rewardTypeId;
    private String businessTypeId;
    private String groupType;
    private String groupName;
    private String taskTypeId;

    public List<MissionItemBean> getItems() {
        return items;
    }

    public void setItems(List<MissionItemBean> items) {
        this.items = items;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getRewardTypeId() {
        return rewardTypeId;
    }

    public void setRewardTypeId(String rewardTypeId) {
        this.rewardTypeId = rewardTypeId;
    }

    public String getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(String businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(String taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    /**
     * Returns the group's name; there is no separate task-name field.
     */
    public String getTaskName() {
        return groupName;
    }

    /**
     * Example: completedCount 3 and totalCount 5 give progress 3 toward target 5.
     */
    public int getProgress() {
        return completedCount;
    }

    public int getTarget() {
        return totalCount;
    }
}
