package com.meltetor.sports.common.sharesdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.meltetor.sports.common.sharesdk.system.SystemShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a ShareSdkParamBean. Without a share SDK the system chooser does the sharing; the menus of
 * the micro-video and topic screens are plain lists whose entries hand their codes to the caller.
 */
public class ShareSdkUtils {

    public static void share(Activity activity, ShareSdkParamBean bean) {
        if (activity == null || bean == null) {
            return;
        }
        SystemShareUtil.share(activity, "分享到", bean.getTitle(), bean.getShareUrl());
    }

    /** Hears the item chosen in the live room's share menu (7: report). */
    public interface OnShareItemListener {
        void onItem(int type);
    }

    /** The live room's share menu: share (the system chooser) or report (7, handed to the listener). */
    public static void share(Activity activity, ShareSdkParamBean bean, OnShareItemListener listener) {
        List<String> labels = new ArrayList<>();
        List<Integer> codes = new ArrayList<>();
        add(labels, codes, "分享", -1);
        add(labels, codes, "举报", 7);
        new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    int code = codes.get(which);
                    if (code < 0) {
                        share(activity, bean);
                    }
                    if (listener != null) {
                        listener.onItem(code);
                    }
                })
                .show();
    }

    public static void showShare(Activity activity, ShareSdkParamBean bean) {
        share(activity, bean);
    }

    /** Share plus the micro-video menu: 6 favourite, 7 save, 8 report, 9 delete (own video only). */
    public static void showShareDialog(Activity activity, ShareSdkParamBean bean, boolean isSelf, boolean isAdmin,
                                       boolean isFavorite, MicroVideoShareDialog.OnOtherItemClickLister listener) {
        List<String> labels = new ArrayList<>();
        List<Integer> codes = new ArrayList<>();
        add(labels, codes, "分享", -1);
        add(labels, codes, isFavorite ? "取消收藏" : "收藏", 6);
        add(labels, codes, "保存", 7);
        add(labels, codes, "举报", 8);
        if (isSelf || isAdmin) {
            add(labels, codes, "删除", 9);
        }
        new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    int code = codes.get(which);
                    if (code < 0) {
                        share(activity, bean);
                    } else if (listener != null) {
                        listener.onOtherItemClick(code, null);
                    }
                })
                .show();
    }

    /** Share plus the topic menu: 10 block the author, 7 report, 8 delete (own topic or admin). */
    public static void showTopicShareDialog(Activity activity, ShareSdkParamBean bean, boolean isSelf, boolean isAdmin,
                                            TopicDetailShareDialog.OnOtherItemClickLister listener, boolean isAnchor) {
        List<String> labels = new ArrayList<>();
        List<Integer> codes = new ArrayList<>();
        add(labels, codes, "分享", -1);
        if (!isSelf) {
            add(labels, codes, "屏蔽作者", 10);
            add(labels, codes, "举报", 7);
        }
        if (isSelf || isAdmin) {
            add(labels, codes, "删除", 8);
        }
        new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    int code = codes.get(which);
                    if (code < 0) {
                        share(activity, bean);
                    } else if (listener != null) {
                        listener.onItemClick(code);
                    }
                })
                .show();
    }

    private static void add(List<String> labels, List<Integer> codes, String label, int code) {
        labels.add(label);
        codes.add(code);
    }
}
