package com.meltetor.sports.baselib.web;

import android.app.Activity;
import android.text.TextUtils;

import com.meltetor.sports.common.base.BaseWebFragment;

/**
 * A web page fragment that a host screen embeds and points at a URL itself. An embedded page
 * shows no loading bar; swipe-back is the host's to honour.
 */
public class WebNavFragment extends BaseWebFragment {

    private String webUrl;

    public Activity getHostActivity() {
        return getActivity();
    }

    public void setWebUrl(String url) {
        this.webUrl = url;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isWebViewReady() {
        return getWebView() != null;
    }

    /** Loads the URL (and keeps it) once the web view exists; an empty URL loads nothing. */
    public void loadUrl(String url) {
        setWebUrl(url);
        if (!TextUtils.isEmpty(url) && isWebViewReady()) {
            getWebView().loadUrl(url);
        }
    }

    protected boolean isEmbeddedPage() {
        return true;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowProgress() {
        return !isEmbeddedPage() && super.shouldShowProgress();
    }
}
