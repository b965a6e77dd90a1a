/*
 * Holds one page of a ranking: a total count and the list of RankingBean rows on that page.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;
import java.util.List;

public class ProphecyListBean implements Serializable {
    /**
     * total is set separately from list, so nothing here makes it equal list.size(). The list is
     * null until set.
     */
    private int total;
    private List<RankingBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RankingBean> getList() {
        return list;
    }

    public void setList(List<RankingBean> list) {
        this.list = list;
    }
    /** One expert of a ranking (type WIN, STREAK or return rate). */
    public static class RankingBean implements Serializable {
        /**
         * The fields are public, so code can read them directly. Getters exist for only some of
         * them, and only responseRate has a setter, so type, adWR and maxStreakCount are reachable
         * only through the fields.
         */
        public String userId;
        public String nickname;
        public String headImgUrl;
        public String type;
        /**
         * Counts and rates are strings, so they must be parsed before any arithmetic. The streak,
         * new-count and label values are ints that default to 0.
         */
        public String sumCount;
        public String winCount;
        public String adWR;
        public String responseRate;
        public int maxStreakCount;
        public int continuousRed;
        public int newCount;
        public int platformLabel;
        public int levelLabel;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getResponseRate() {
            return responseRate;
        }

        public void setResponseRate(String responseRate) {
            this.responseRate = responseRate;
        }

        public String getSumCount() {
            return sumCount;
        }

        public String getWinCount() {
            return winCount;
        }

        public int getContinuousRed() {
            return continuousRed;
        }

        public int getNewCount() {
            return newCount;
        }

        public int getPlatformLabel() {
            return platformLabel;
        }

        public int getLevelLabel() {
            return levelLabel;
        }
    }
}
