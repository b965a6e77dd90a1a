package com.meltetor.sports.common.thirdparty.paysdk;

/**
 * An Alipay order: the signed order info from the server.
 */
public class AliPayBean extends PayBean {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    /** Same as setOrderInfo: the server's pay params are the order info. */
    public void setPayParams(String payParams) {
        this.orderInfo = payParams;
    }
}
