/*
 * Serializable record of one purchase entry, holding a nickname, a price and a creation date, all
 * as strings with plain accessors.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

public class MaterialBuy implements Serializable {
    private String nickName;
    private String price;
    /**
     * Kept as raw text, and no date format is parsed or enforced here.
     */
    private String createdDate;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
