/*
 * Holds a page of withdrawal rows and the page count. Each RecordsBean gives an account, a
 * creation time string, an int money and an int status.
 */
package com.meltetor.sports.user.data;

import java.util.List;

/**
 * One page of commission withdrawals; money in cents, status 0..2.
 */
public class RemittanceRecord {

    private List<RecordsBean> records;
    /**
     * The page count arrives as text, so parse it before comparing it with a page number.
     */
    private String pages;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public String getPages() {
        return pages;
    }

    public static class RecordsBean {
        private String account;
        private String createTime;
        private int money;
        /**
         * This is a plain int, and QzWdStatus.getStatus can map it to text and colour, falling
         * back to PROCESSING for unknown codes.
         */
        private int status;

        public String getAccount() {
            return account;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }
    }
}
