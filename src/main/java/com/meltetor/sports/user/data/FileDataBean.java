package com.meltetor.sports.user.data;

/**
 * An uploaded file: the address it can be loaded from.
 */
public class FileDataBean {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
