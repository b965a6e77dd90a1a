/*
 * Gson model for the menu list response. The picture flag and the menu list are read through
 * null-safe getters: a missing flag yields an empty string and a missing list an empty list.
 */
package com.meltetor.sports.config.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MenuConfig {

    @SerializedName("appPath")
    private String appPath;

    @SerializedName("content")
    private String content;

    @SerializedName("introduction")
    private String introduction;

    /**
     * 是否显示图片
     */
    @SerializedName("isViewPicture")
    private String isViewPicture;

    @SerializedName("list")
    private List<Menu> list;

    @SerializedName("version")
    private String version;

    private List<Menu> listOrEmpty(List<Menu> list) {
        // A new list is returned on each call when the field is absent, so adding to it does not
        // change this object.
        return list == null ? new ArrayList<>() : list;
    }

    public String getIsViewPicture() {
        return nullToEmpty(isViewPicture);
    }

    public List<Menu> getMenuList(){
        return listOrEmpty(list);
    }

    private String nullToEmpty(String input) {
        return input == null ? "" : input;
    }

}
