package com.meltetor.sports.user.ui.member.bean;

/**
 * A finished member task and the points it gave.
 */
public class MemberDoneTaskBean {

    private String taskName;
    private String finishTime;
    private int value;

    public String getTaskName() {
        return taskName;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public int getValue() {
        return value;
    }
}
