package com.meltetor.sports.user.data;

/**
 * Answer to closing, cancelling or refunding an order.
 */
public class OrderCloseEntity {

    private String retCode;
    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
