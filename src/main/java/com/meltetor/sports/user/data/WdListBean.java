/*
 * One page of withdrawal records, with the page number and total pages as ints. Each QzRecordsBean
 * gives order number, time, amount and status as strings, and remark is a public field read
 * directly.
 */
package com.meltetor.sports.user.data;

import java.util.List;

/**
 * One page of withdrawal records.
 */
public class WdListBean {

    private List<QzRecordsBean> records;
    private int pageNum;
    private int totalPage;

    public List<QzRecordsBean> getRecords() {
        return records;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class QzRecordsBean {
        private String orderNo;
        private String createTime;
        private String amount;
        /**
         * This is a String while QzWdStatus.getStatus takes an int, so parse it before mapping it.
         */
        private String status;
        public String remark;

        public String getOrderNo() {
            return orderNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }
    }
}
