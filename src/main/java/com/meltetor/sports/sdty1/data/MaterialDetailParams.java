/*
 * Serializable parameters for one material detail: its id, an int named fromActivityHasCode and a
 * showVideo flag, each with a plain getter and setter.
 */
package com.meltetor.sports.sdty1.data;

import java.io.Serializable;

public class MaterialDetailParams implements Serializable {
    private String id;
    private int fromActivityHasCode;
    private boolean showVideo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFromActivityHasCode() {
        return fromActivityHasCode;
    }

    public void setFromActivityHasCode(int fromActivityHasCode) {
        this.fromActivityHasCode = fromActivityHasCode;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }
    /**
     * Leaves id null, fromActivityHasCode 0 and showVideo false.
     */
    public MaterialDetailParams() {
    }

    /**
     * Sets only id; the other two keep their defaults of 0 and false.
     */
    public MaterialDetailParams(String id) {
        this.id = id;
    }
}
