/*
 * Wraps the order detail in a single result object; every field of ResultBean is text and is read
 * through getters only.
 */
package com.meltetor.sports.user.data;

/**
 * Order detail; amount in cents, createTime in milliseconds.
 */
public class OrderEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String payOrderId;
        /**
         * amount is text even though it counts cents, so "1500" must be parsed and divided by 100
         * to give 15.00.
         */
        private String amount;
        private String body;
        /**
         * status is text, so it is compared or parsed as a string; no mapping to a state happens
         * here.
         */
        private String status;
        private String channelId;
        private String createTime;
        private String qpLogo;
        private String param1;

        public String getPayOrderId() {
            return payOrderId;
        }

        public String getAmount() {
            return amount;
        }

        public String getBody() {
            return body;
        }

        public String getStatus() {
            return status;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getQpLogo() {
            return qpLogo;
        }

        public String getParam1() {
            return param1;
        }
    }
}
