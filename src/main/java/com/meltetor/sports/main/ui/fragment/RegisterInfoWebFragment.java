/*
 * Web fragment that removes the web view's key listener after base setup and never shows a
 * progress indicator.
 */
package com.meltetor.sports.main.ui.fragment;

import com.meltetor.sports.common.base.BaseWebFragment;

public class RegisterInfoWebFragment extends BaseWebFragment {

    @Override
    protected void initView() {
        super.initView();
        webView.setOnKeyListener(null);
    }

    @Override
    protected boolean shouldShowProgress() {
        return false;
    }
}
