/*
 * Holds one page of invited-user rows and the page count as text. Each row gives a mobile, a
 * creation time string and an int commiss.
 */
package com.meltetor.sports.user.data;

import java.util.List;

/**
 * One page of invited users; commission in cents.
 */
public class VisitorRecord {

    private List<RecordsBean> records;
    /**
     * This is text, so parse it before doing page arithmetic.
     */
    private String pages;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public String getPages() {
        return pages;
    }

    public static class RecordsBean {
        private String mobile;
        private String createTsStr;
        private int commiss;

        public String getMobile() {
            return mobile;
        }

        public String getCreateTsStr() {
            return createTsStr;
        }

        public int getCommiss() {
            return commiss;
        }
    }
}
