/*
 * Serializable holder of three strings, a product id, a user id and a price, which are set and
 * read through plain accessors with no parsing or checking.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

public class EventMtlBuyBean implements Serializable {
    private String proId;
    private String userId;
    /**
     * The price is kept as text, and nothing here turns it into a number.
     */
    private String price;

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
