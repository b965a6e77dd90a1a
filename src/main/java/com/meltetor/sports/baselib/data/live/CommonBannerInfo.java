/*
 * Carries one banner entry: link, image address and title as read-only strings, plus a view flag
 * and an int resource id that only have setters and start at false and 0.
 */
package com.meltetor.sports.baselib.data.live;

import java.io.Serializable;
import java.util.List;

public class CommonBannerInfo implements Serializable {
    private String link;
    private String imgUrl;
    private String title;
    private boolean showWebViewRightView;
    private int defaultResId;

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setShowWebViewRightView(boolean showWebViewRightView) {
        this.showWebViewRightView = showWebViewRightView;
    }

    public void setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
    }
}
