package com.meltetor.sports.baselib.utils;

import android.webkit.WebSettings;

/** The settings the app's web pages need: JavaScript, DOM storage, wide viewport, mixed content. */
public class WebUtils {

    private WebUtils() {
    }

    public static void applySettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
}
