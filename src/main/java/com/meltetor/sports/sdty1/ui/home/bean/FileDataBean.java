/*
 * Pairs an image URL string with a file name in a Serializable holder, so the pair can travel in
 * an Intent or Bundle extra.
 */
package com.meltetor.sports.sdty1.ui.home.bean;

import java.io.Serializable;

public class FileDataBean implements Serializable {
    private String imgUrl;
    private String fileName;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
