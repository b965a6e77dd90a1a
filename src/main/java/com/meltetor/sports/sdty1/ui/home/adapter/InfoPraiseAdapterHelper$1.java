/*
 * A PraiseResultListener whose success and failure callbacks both do nothing.
 */
package com.meltetor.sports.sdty1.ui.home.adapter;

import com.meltetor.sports.sdty1.ui.home.listener.PraiseResultListener;

class InfoPraiseAdapterHelper$1 implements PraiseResultListener {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
