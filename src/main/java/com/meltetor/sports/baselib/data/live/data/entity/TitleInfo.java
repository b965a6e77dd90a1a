/*
 * Serializable title entry holding a title, an int icon resource and a URL, set only through the
 * three-argument constructor. It declares no getters.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class TitleInfo implements Serializable {
    private String title;
    private int iconRes;
    private String url;

    public TitleInfo() {
    }

    public TitleInfo(String title, int iconRes, String url) {
        this.title = title;
        this.iconRes = iconRes;
        this.url = url;
    }

}
