package com.meltetor.sports.user.ui.member.bean;

import java.util.List;

/**
 * The member tasks still to do, by group (first-time, daily, weekly, monthly, everyday).
 */
public class MemberUnDoneTaskBean {

    private List<DailyTaskDetailListBean> firstTaskDetailList;
    private List<DailyTaskDetailListBean> dailyTaskDetailList;
    private List<DailyTaskDetailListBean> weeklyTaskDetailList;
    private List<DailyTaskDetailListBean> onthlyTaskDetailList;
    private List<DailyTaskDetailListBean> timesTaskDetailList;

    public List<DailyTaskDetailListBean> getFirstTaskDetailList() {
        return firstTaskDetailList;
    }

    public List<DailyTaskDetailListBean> getDailyTaskDetailList() {
        return dailyTaskDetailList;
    }

    public List<DailyTaskDetailListBean> getWeeklyTaskDetailList() {
        return weeklyTaskDetailList;
    }

    public List<DailyTaskDetailListBean> getOnthlyTaskDetailList() {
        return onthlyTaskDetailList;
    }

    public List<DailyTaskDetailListBean> getTimesTaskDetailList() {
        return timesTaskDetailList;
    }

    public static class DailyTaskDetailListBean {
        private String taskName;
        private String taskDesc;
        private int value;
        private int finishCount;
        private int totalCount;

        public String getTaskName() {
            return taskName;
        }

        public String getTaskDesc() {
            return taskDesc;
        }

        public int getValue() {
            return value;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
