package com.meltetor.sports.baselib.web.provider;

import android.content.Context;
import android.webkit.WebView;

import com.meltetor.sports.baselib.web.interact.BaseJsInterfaceProvider;

/** A JavaScript bridge found by ARouter path: the wallet page bridge (window.KJPaymentJs). */
public interface WalletJsProvider extends BaseJsInterfaceProvider {

    /** Binds the bridge to the page's context and web view before it is added. */
    void attach(Context context, WebView webView);

    /** The name the page reaches the bridge by (window.<name>). */
    String getName();

    /** The page reports the amount to show in the title. */
    void showTitle(String amount);
}
