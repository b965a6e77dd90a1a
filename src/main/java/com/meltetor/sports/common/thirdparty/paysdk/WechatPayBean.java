/*
 * Holds seven string fields of a WeChat Pay order, each with a setter and a getter that store and
 * return the value as given. Nothing is checked or derived, so any field that is never set stays
 * null.
 */
package com.meltetor.sports.common.thirdparty.paysdk;

/**
 * A WeChat Pay order as the server signs it.
 */
public class WechatPayBean extends PayBean {
    /**
     * There is no constructor that takes these values, so a bean is filled field by field after it
     * is created.
     */
    private java.lang.String appId;
    private java.lang.String nonceStr;
    /**
     * Named packageValue because package is a Java keyword.
     */
    private java.lang.String packageValue;
    private java.lang.String partnerId;
    private java.lang.String prepayId;
    private java.lang.String sign;
    /**
     * Kept as text, so no parsing or range check happens here.
     */
    private java.lang.String timeStamp;

    public void setAppId(java.lang.String appId) {
        this.appId = appId;
    }
    public void setNonceStr(java.lang.String nonceStr) {
        this.nonceStr = nonceStr;
    }
    public void setPackageValue(java.lang.String packageValue) {
        this.packageValue = packageValue;
    }
    public void setPartnerId(java.lang.String partnerId) {
        this.partnerId = partnerId;
    }
    public void setPrepayId(java.lang.String prepayId) {
        this.prepayId = prepayId;
    }
    public void setSign(java.lang.String sign) {
        this.sign = sign;
    }
    public void setTimeStamp(java.lang.String timeStamp) {
        this.timeStamp = timeStamp;
    }
    public String getAppId() { return appId; }
    public String getNonceStr() { return nonceStr; }
    public String getPackageValue() { return packageValue; }
    public String getPartnerId() { return partnerId; }
    public String getPrepayId() { return prepayId; }
    public String getSign() { return sign; }
    public String getTimeStamp() { return timeStamp; }
}
