package com.meltetor.sports.baselib.data.event;

import java.io.Serializable;
import java.util.List;

public class FloatWindowEvent implements Serializable {
    private boolean showFullScreen;
    private boolean showListCover;

    public FloatWindowEvent() {
    }

    /** Sent when a material video closes: whether to go full screen and whether the list shows its cover. */
    public FloatWindowEvent(boolean showFullScreen, boolean showListCover) {
        this.showFullScreen = showFullScreen;
        this.showListCover = showListCover;
    }

    public boolean isShowFullScreen() {
        return showFullScreen;
    }

    public boolean isShowListCover() {
        return showListCover;
    }

}
