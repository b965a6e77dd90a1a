/*
 * Wraps recharge records in a nested page bean that holds the rows and an int total. Each
 * RecordsBean gives a business name, pay order id, creation time as a long, and pay type, amount
 * and status as strings.
 */
package com.meltetor.sports.user.data;

import java.util.List;

/**
 * Recharge records, paged in walletFlowVOIPage.
 */
public class WallRechargeData {

    private WalletFlowVOIPageBean walletFlowVOIPage;

    public WalletFlowVOIPageBean getWalletFlowVOIPage() {
        return walletFlowVOIPage;
    }

    public static class WalletFlowVOIPageBean {
        private List<RecordsBean> records;
        private int total;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }
    }

    public static class RecordsBean {
        private String businessName;
        private String payOrderId;
        /**
         * Stored as a long rather than formatted text, so callers must format it for display; its
         * unit is not fixed here.
         */
        private long createTime;
        private String payType;
        private String amount;
        private String status;

        public String getBusinessName() {
            return businessName;
        }

        public String getPayOrderId() {
            return payOrderId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getPayType() {
            return payType;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }
    }
}
