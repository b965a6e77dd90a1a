package com.meltetor.sports.common.thirdparty.paysdk;

/**
 * A WeChat Pay order as the server signs it.
 */
public class WechatPayBean extends PayBean {
    private java.lang.String appId;
    private java.lang.String nonceStr;
    private java.lang.String packageValue;
    private java.lang.String partnerId;
    private java.lang.String prepayId;
    private java.lang.String sign;
    private java.lang.String timeStamp;

    public void setAppId(java.lang.String p0) {
        this.appId = p0;
    }
    public void setNonceStr(java.lang.String p0) {
        this.nonceStr = p0;
    }
    public void setPackageValue(java.lang.String p0) {
        this.packageValue = p0;
    }
    public void setPartnerId(java.lang.String p0) {
        this.partnerId = p0;
    }
    public void setPrepayId(java.lang.String p0) {
        this.prepayId = p0;
    }
    public void setSign(java.lang.String p0) {
        this.sign = p0;
    }
    public void setTimeStamp(java.lang.String p0) {
        this.timeStamp = p0;
    }
    public String getAppId() { return appId; }
    public String getNonceStr() { return nonceStr; }
    public String getPackageValue() { return packageValue; }
    public String getPartnerId() { return partnerId; }
    public String getPrepayId() { return prepayId; }
    public String getSign() { return sign; }
    public String getTimeStamp() { return timeStamp; }
}
