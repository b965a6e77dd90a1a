/*
 * Holds an id, a label text and a picture URL, all as Strings, in a Serializable bean; each field
 * stays null until its setter runs.
 */
package com.meltetor.sports.sdty1.ui.home.bean;

import java.io.Serializable;

public class IndexLableLetterBean implements Serializable {
    private String id;
    private String lable;
    private String picUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
