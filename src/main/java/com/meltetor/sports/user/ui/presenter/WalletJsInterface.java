/*
 * Bridge object for a WebView page. It keeps an IHisDetActivity taken from the context, and the
 * page pushes a wallet amount into it through showTitle.
 */
package com.meltetor.sports.user.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltetor.sports.baselib.web.provider.WalletJsProvider;
import com.meltetor.sports.user.ui.account.activity.IHisDetActivity;

@Route(path = "/USER/WalletJsInterface")
public class WalletJsInterface implements WalletJsProvider {

    private IHisDetActivity activity;

    /**
     * 仅当 Context 为 IHisDetActivity 时才能接收 JS 回调
     */
    @Override
    public void init(Context ctx) {
        try {
            // A context of another type throws ClassCastException here. It is caught, and the
            // previously held activity stays in place, which is null on the first call.
            activity = (IHisDetActivity) ctx;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attach(Context context, WebView webView) {
        // The WebView is not kept; only the context is used.
        init(context);
    }

    /**
     * 接口 KJPaymentJs名对应H5 window.KJPaymentJs
     * H5方法名 showTitle
     *
     * @param amount 金额
     */
    @JavascriptInterface
    @Override
    public void showTitle(String amount) {
        Activity current = this.activity;
        // Skipped when no activity is held or the activity is finishing.
        if (current != null && !current.isFinishing()) activity.setAmount(amount);
    }

    @Override
    public String getName() {
        return "KJPaymentJs";
    }
}
