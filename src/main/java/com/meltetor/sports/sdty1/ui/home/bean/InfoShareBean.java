/*
 * Holds an int id, an int icon resource id and a name String; the int fields default to 0 until
 * set, and the name defaults to null.
 */
package com.meltetor.sports.sdty1.ui.home.bean;

import java.io.Serializable;

public class InfoShareBean implements Serializable {
    private int id;
    private int iconRes;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
