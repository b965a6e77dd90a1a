/*
 * Holds list filter choices: an int order, the play type, the pay type, a single filters string
 * and the sport type.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

public class SelectorFilter implements Serializable {
    /**
     * orderBy reads 0 when never set, while every String field here reads null until set.
     */
    private int orderBy;
    private String playType;
    private String payType;
    /**
     * filters is one String rather than a list, so it holds whatever form its setter is given.
     */
    private String filters;
    private String sportType;

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }
}
