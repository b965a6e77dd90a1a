package com.meltetor.sports.user.ui.account.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.meltetor.sports.common.base.BaseWebFragment;

public class WalletWebFragment extends BaseWebFragment {
    @Override
    protected void initView() {
        super.initView();
        // 不拦截按键
        webView.setOnKeyListener(null);
    }

    @Override
    protected boolean shouldOverrideUrl(WebView view, String url) {
        if (url == null)
            return false;
        try {
            if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // If no installed app handles the scheme, startActivity throws. The catch then
                // shows a not-installed toast and returns false, so the WebView handles the URL
                // itself.
                startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            if (url.startsWith("weixin://")) {
                showToastMsgLong("未安装微信");
            }
            if (url.startsWith("alipays://")) {
                showToastMsgLong("未安装支付宝");
            }
            return false;
        }

        // Ordinary links stay inside this WebView instead of opening a browser.
        view.loadUrl(url);
        return true;
    }


    @Override
    protected boolean shouldShowProgress() {
        return false;
    }
}
