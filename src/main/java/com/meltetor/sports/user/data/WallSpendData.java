/*
 * Holds a page of spend rows and an int total. Each row gives amount, time, type image, type name
 * and status, all as strings.
 */
package com.meltetor.sports.user.data;

import java.util.List;

/**
 * One page of spend records.
 */
public class WallSpendData {

    private List<WallSpendListData> records;
    private int total;

    public List<WallSpendListData> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public static class WallSpendListData {
        private String amount;
        private String createTime;
        private String flowTypeImg;
        private String flowTypeName;
        private String status;

        public String getAmount() {
            return amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFlowTypeImg() {
            return flowTypeImg;
        }

        public String getFlowTypeName() {
            return flowTypeName;
        }

        public String getStatus() {
            return status;
        }

        /**
         * This is the only setter in the row, so status is the one value callers can rewrite after
         * loading.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
