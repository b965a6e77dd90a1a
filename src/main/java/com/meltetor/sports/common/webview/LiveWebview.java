package com.meltetor.sports.common.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Web view laid over a live player as its mask: shows the match animation page of a hidden live.
 */
public class LiveWebview extends WebView {

    public LiveWebview(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public LiveWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void loadPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    public void loadAnimUrl(String url) {
        loadPage(url);
    }
}
