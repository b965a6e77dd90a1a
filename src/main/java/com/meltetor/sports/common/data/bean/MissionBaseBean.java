package com.meltetor.sports.common.data.bean;

import com.meltetor.sports.mission.MissionItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * The tasks of the day and the user's check-in state, which decide whether the task popup shows.
 */
public class MissionBaseBean implements Serializable {
    private List<MissionItemBean> taskList;
    private UserCheckInVO userCheckInVO;

    public List<MissionItemBean> getTaskList() {
        return taskList;
    }

    public UserCheckInVO getUserCheckInVO() {
        return userCheckInVO;
    }

    /** The check-in of the user: the text of the day's check-in and whether to show it ("1"). */
    public static class UserCheckInVO implements Serializable {
        private String checkIn;
        private String isShow;

        public String getCheckIn() {
            return checkIn;
        }

        public String getIsShow() {
            return isShow == null ? "" : isShow;
        }
    }
}
