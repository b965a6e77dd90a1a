package com.meltetor.sports.common.webview;

public class LiveWebview {
    private int backgroundColor;

    public void loadPage(java.lang.String p0) {
    }
    public void setBackgroundColor(int p0) {
        this.backgroundColor = p0;
    }
}
