/*
 * Gson model for a single menu entry: an id and a visibility flag in which "1" means visible. The
 * getters turn null into empty strings, so callers can compare the values directly.
 */
package com.meltetor.sports.config.api;

import com.google.gson.annotations.SerializedName;

public class Menu {

    @SerializedName("id")
    private String id;

    /**
     * 是否可见(1为可见)
     */
    @SerializedName("isView")
    private String isView;


    public String getId() {
        return nullToEmpty(id);
    }

    public String getIsView() {
        return nullToEmpty(isView);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsView(String isView) {
        this.isView = isView;
    }

    private String nullToEmpty(String input) {
        return input == null ? "" : input;
    }
}
