/*
 * Carries a recharge answer: a ret code and message, the pay order id, payParams as a raw string,
 * and a DataBean with the pay page address. PayParamsBean lists app, partner, prepay, nonce,
 * timestamp and sign fields, but nothing in this class decodes payParams into it, so any decoding
 * is left to the caller.
 */
package com.meltetor.sports.user.data;

/**
 * Answer to a recharge order: pay order id, pay params (json) and pay page.
 */
public class RechargeEntity {

    private String retCode;
    private String retMsg;
    private String payOrderId;
    private String payParams;
    private DataBean data;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public String getPayParams() {
        return payParams;
    }

    public DataBean getData() {
        return data;
    }

    public static class PayParamsBean {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getSign() {
            return sign;
        }
    }

    public static class DataBean {
        /**
         * DataBean holds the address under two spellings, pay_url and payUrl. Both getters return
         * the field as is, so callers choose which one to read, and either may be null.
         */
        private String pay_url;
        private String payUrl;

        public String getPay_url() {
            return pay_url;
        }

        public String getPayUrl() {
            return payUrl;
        }
    }
}
