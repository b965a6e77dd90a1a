/*
 * Holds one page: the page count and the exchange rows.
 */
package com.meltetor.sports.user.ui.member.bean;

import java.util.List;

/**
 * One page of ticket-to-diamond exchanges.
 */
public class MemberQiupiaoChangeQiuzuanHistoryiBean {

    private int totalPage;
    /**
     * Null when the field is absent from the data, so callers check before iterating.
     */
    private List<ListBean> list;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * The time is kept as the string received.
         */
        private String createTime;
        /**
         * Amount exchanged, as a whole number.
         */
        private int exchangeAmount;
        /**
         * Amount received; a double, so it can hold fractions.
         */
        private double gainAmount;
        /**
         * A boxed Integer, so it can be null, unlike the other fields.
         */
        private Integer status;

        public String getCreateTime() {
            return createTime;
        }

        public int getExchangeAmount() {
            return exchangeAmount;
        }

        public double getGainAmount() {
            return gainAmount;
        }

        public Integer getStatus() {
            return status;
        }
    }
}
