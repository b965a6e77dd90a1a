/*
 * Holds the user's level and points and the bounds of the current level. It also holds a list of
 * levels, each with its minimum points and its name-and-value rights, which MemberBenefisAdapter
 * lists.
 */
package com.meltetor.sports.user.ui.member.bean;

import java.util.List;

/**
 * Member rights: the user's level and points and, per level, the points needed and its rights.
 */
public class MemberQuanYiBean {

    /**
     * The current level number; together with the two min values below it, it marks where the user
     * stands.
     */
    private int currentLevel;
    private int currentLevelValue;
    /**
     * Points at which the current level starts.
     */
    private int currentLevelMinValue;
    /**
     * Points at which the next level starts.
     */
    private int nextLevelMinValue;
    /**
     * Taken as given: nothing here computes it from the other fields.
     */
    private int remainValue;
    /**
     * One entry per level; null when absent from the data.
     */
    private List<PrivilegeDetailsBean> privilegeDetails;

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getCurrentLevelValue() {
        return currentLevelValue;
    }

    public int getCurrentLevelMinValue() {
        return currentLevelMinValue;
    }

    public int getNextLevelMinValue() {
        return nextLevelMinValue;
    }

    public int getRemainValue() {
        return remainValue;
    }

    public List<PrivilegeDetailsBean> getPrivilegeDetails() {
        return privilegeDetails;
    }

    public static class PrivilegeDetailsBean {
        private int level;
        /**
         * Minimum points for this level.
         */
        private int levelMinValue;
        /**
         * The rows that MemberBenefisAdapter shows for this level.
         */
        private List<PrivilegeNameToValuesBean> privilegeNameToValues;

        public int getLevel() {
            return level;
        }

        public int getLevelMinValue() {
            return levelMinValue;
        }

        public List<PrivilegeNameToValuesBean> getPrivilegeNameToValues() {
            return privilegeNameToValues;
        }

        public static class PrivilegeNameToValuesBean {
            /**
             * Both parts are strings, so a value is shown as written, not as a number.
             */
            private String privilegeName;
            private String privilegeValue;

            public String getPrivilegeName() {
                return privilegeName;
            }

            public String getPrivilegeValue() {
                return privilegeValue;
            }
        }
    }
}
