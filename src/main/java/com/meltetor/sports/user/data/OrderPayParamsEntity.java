/*
 * Wraps the app-pay parameters of one order in payParams; each of the seven fields is text and is
 * read through getters only.
 */
package com.meltetor.sports.user.data;

/**
 * Pay parameters of an order (WeChat app pay).
 */
public class OrderPayParamsEntity {

    private PayParamsBean payParams;

    public PayParamsBean getPayParams() {
        return payParams;
    }

    /**
     * No field is checked or changed here, so each getter returns the value as stored, with
     * timeStamp kept as text rather than a number.
     */
    public static class PayParamsBean {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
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

        public String getPackageValue() {
            return packageValue;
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
}
