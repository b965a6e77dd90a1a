/*
 * A small JavaScript bridge that lets a page read the app's version code and open another web page
 * in WebActivity; it keeps only the Context passed to init or attach.
 */
package com.meltetor.sports.baselib.web.interact;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.web.WebActivity;

public class MainInteract implements BaseJsInterfaceProvider {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    public void attach(Context context,WebView webView) {
        init(context);
    }

    /**
     * 返回版本号
     */
    @JavascriptInterface
    public String getVersionCode() {
        return String.valueOf(AppUtils.getVersionCode());
    }

    @JavascriptInterface
    public void startWebPage(String url,String title) {
        try {
            // Opens the page with the title the page supplies and 3 as the last argument, where
            // CommonJsInterface passes 0.
            WebActivity.start(context, url, title, true, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return "MatchInteract";
    }
}
