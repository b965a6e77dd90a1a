/*
 * A Serializable player profile. It holds the id, Chinese name and alias, picture url, height,
 * weight and nationality, each with a plain getter and setter.
 */
package com.meltetor.sports.sdty1.ui.profile.data;

import java.io.Serializable;

public class Player implements Serializable {
    private String id;
    private String cnName;
    private String cnAlias;
    private String picUrl;
    /**
     * Height and weight are kept as strings, so no parsing, unit or range check happens in this
     * class.
     */
    private String height;
    private String weight;
    private String nationality;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getCnAlias() {
        return cnAlias;
    }

    public void setCnAlias(String cnAlias) {
        this.cnAlias = cnAlias;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
}
