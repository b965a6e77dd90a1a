package com.meltetor.sports.anchor;

import rxhttp.wrapper.entity.PageList;

/**
 * The followed anchors and the recommended ones, one page each; either is null when its request failed.
 */
public class MyFocusBean {
    private final PageList<AnchorInfo> myFocus;
    private final PageList<AnchorInfo> recommend;

    public MyFocusBean(PageList<AnchorInfo> myFocus, PageList<AnchorInfo> recommend) {
        this.myFocus = myFocus;
        this.recommend = recommend;
    }

    public PageList<AnchorInfo> getMyFocus() {
        return myFocus;
    }

    public PageList<AnchorInfo> getRecommend() {
        return recommend;
    }
}
