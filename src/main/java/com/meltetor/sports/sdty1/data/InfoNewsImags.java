/*
 * Serializable holder for one image URL, read and written through a plain getter and setter.
 */
package com.meltetor.sports.sdty1.data;

import java.io.Serializable;

public class InfoNewsImags implements Serializable {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
