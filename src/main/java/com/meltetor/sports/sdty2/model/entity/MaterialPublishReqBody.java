/*
 * Collects what a publish request carries: the title, the reason, the price, the pay type, the
 * play type and the list of chosen matches.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;
import java.util.List;

public class MaterialPublishReqBody implements Serializable {
    private String title;
    private String reason;
    /**
     * Price, pay type and play type are all strings here, so any number parsing happens wherever
     * they are read.
     */
    private String price;
    private String payType;
    private String playType;
    /**
     * The list is stored by reference as given, so later changes to the passed list also show
     * here. It is null until setMatchList runs.
     */
    private List<MaterialPublishMatch> matchList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public List<MaterialPublishMatch> getMatchList() {
        return matchList;
    }

    public void setMatchList(List<MaterialPublishMatch> matchList) {
        this.matchList = matchList;
    }
}
