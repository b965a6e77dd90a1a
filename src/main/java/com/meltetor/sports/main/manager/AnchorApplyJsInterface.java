package com.meltetor.sports.main.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.baselib.web.provider.AnchorApplyJsProvider;
import com.meltetor.sports.routerApi.IAnchorApplyProvider;

/**
 * The web bridge of JS type 204 (the anchor application page): the page hands the application on to
 * the live module's anchor-application service.
 */
@Route(path = "/LIVE/AnchorApplyJsInterface")
public class AnchorApplyJsInterface implements AnchorApplyJsProvider {

    private Context context;
    private WebView webView;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void attach(Context context, WebView webView) {
        init(context);
        this.webView = webView;
    }

    @Override
    public String getName() {
        return "android_Js";
    }

    /**
     * Starts the anchor application flow on the main thread (page calls come on a JS thread).
     */
    @JavascriptInterface
    public void toAnchorApply() {
        if (webView == null || !(context instanceof LifecycleOwner)) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IAnchorApplyProvider provider = (IAnchorApplyProvider) ARouter.getInstance()
                        .build("/LIVE/AnchorApplyProvider")
                        .navigation();
                if (provider != null && context instanceof LifecycleOwner) provider.openAnchorApply((LifecycleOwner) context);
            }
        });
    }

    @Override
    public void onDestroy() {
        context = null;
        webView = null;
    }
}
