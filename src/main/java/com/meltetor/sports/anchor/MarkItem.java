package com.meltetor.sports.anchor;

import java.io.Serializable;

/**
 * A corner mark on an anchor card: its image and its place (1 top-end, 2 bottom-end, 3 top-start,
 * 4 bottom-start).
 */
public class MarkItem implements Serializable {
    private String img;
    private int place;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }
}
