package com.meltetor.sports.common.webview;

public class OnElementClickListener {
    public void onElementClick(java.lang.String p0, int p1, int p2, java.util.List p3) {
    }
}
