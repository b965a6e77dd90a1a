/*
 * Shows a dialog listing ban lengths for a post's author and sends the chosen length to the
 * server, then toasts the outcome. Every public show variant ends in show(bean, anchor). That
 * method remembers the bean and builds the dialog list from LABELS, and the tapped index picks the
 * matching entry in DAYS.
 */
package com.meltetor.sports.sdty1.ui.community.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.bfw.util.ToastUtils;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.sdty1.ui.community.CommunityHttpApi;
import com.meltetor.sports.sdty1.ui.community.data.CommunityBlockBean;

/**
 * Admin tool: bars the author of a post from the community for 1, 3, 7 or 30 days or for good.
 */
public class CommunityBlockProvider {
    /**
     * DAYS and LABELS are parallel arrays read by the same index, so they must keep the same
     * length and order. For example, the third choice shows "7天" and sends 7, and the last choice
     * sends 0.
     */
    private static final int[] DAYS = {1, 3, 7, 30, 0};
    private static final String[] LABELS = {"1天", "3天", "7天", "30天", "永久"};

    private final Context context;
    private final Object owner;
    private final CommunityHttpApi httpApi = new CommunityHttpApi();
    /**
     * The bean read by show(Context) and showBlockDialog; each call to show(bean, anchor) replaces
     * it.
     */
    private CommunityBlockBean blockBean;

    public CommunityBlockProvider(Context context, Object owner) {
        this.context = context;
        this.owner = owner;
    }

    public void setBlockBean(CommunityBlockBean blockBean) {
        this.blockBean = blockBean;
    }

    /** The day choice for the bean set before. */
    public void show(Context context) {
        show(blockBean, null);
    }

    public void showBlockDialog(Context context) {
        show(blockBean, null);
    }

    public void showBlockMenu(CommunityBlockBean bean, View anchor) {
        show(bean, anchor);
    }

    public void showBlockPopup(CommunityBlockBean bean, View anchor) {
        show(bean, anchor);
    }

    public void show(CommunityBlockBean bean, View anchor) {
        // Nothing is shown without a bean or without the constructor's context.
        if (bean == null || context == null) {
            return;
        }
        this.blockBean = bean;
        new AlertDialog.Builder(context)
                .setTitle(bean.getNickName())
                .setItems(LABELS, (dialog, which) -> block(bean, DAYS[which]))
                .show();
    }

    private void block(CommunityBlockBean bean, int days) {
        // Sends the user id and post id with the day count. Success shows a fixed toast, and
        // failure shows the server's message.
        httpApi.block(bean.getUserId(), bean.getPostId(), days, new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtils.showToast("已禁言");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }
}
