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
        new Menu().add("分享", -1).add("举报", 7).show(activity, bean, code -> {
            if (listener != null) {
                listener.onItem(code);
            }
        });
    }

    public static void showShare(Activity activity, ShareSdkParamBean bean) {
        share(activity, bean);
    }

    /** Share plus the micro-video menu: 6 favourite, 7 save, 8 report, 9 delete (own video only). */
    public static void showShareDialog(Activity activity, ShareSdkParamBean bean, boolean isSelf, boolean isAdmin,
                                       boolean isFavorite, MicroVideoShareDialog.OnOtherItemClickLister listener) {
        Menu menu = new Menu().add("分享", -1).add(isFavorite ? "取消收藏" : "收藏", 6).add("保存", 7).add("举报", 8);
        if (isSelf || isAdmin) {
            menu.add("删除", 9);
        }
        menu.show(activity, bean, code -> {
            if (code >= 0 && listener != null) {
                listener.onOtherItemClick(code, null);
            }
        });
    }

    /** Share plus the topic menu: 10 block the author, 7 report, 8 delete (own topic or admin). */
    public static void showTopicShareDialog(Activity activity, ShareSdkParamBean bean, boolean isSelf, boolean isAdmin,
                                            TopicDetailShareDialog.OnOtherItemClickLister listener, boolean isAnchor) {
        Menu menu = new Menu().add("分享", -1);
        if (!isSelf) {
            menu.add("屏蔽作者", 10).add("举报", 7);
        }
        if (isSelf || isAdmin) {
            menu.add("删除", 8);
        }
        menu.show(activity, bean, code -> {
            if (code >= 0 && listener != null) {
                listener.onItemClick(code);
            }
        });
    }

    /** A plain list menu of labels and their codes; the share entry (code -1) opens the system chooser. */
    private static final class Menu {
        private final List<String> labels = new ArrayList<>();
        private final List<Integer> codes = new ArrayList<>();

        Menu add(String label, int code) {
            labels.add(label);
            codes.add(code);
            return this;
        }

        /** Shows the menu; the chosen code reaches onItem, after the sharing when it is the share entry. */
        void show(Activity activity, ShareSdkParamBean bean, OnShareItemListener onItem) {
            new AlertDialog.Builder(activity)
                    .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                        int code = codes.get(which);
                        if (code < 0) {
                            share(activity, bean);
                        }
                        onItem.onItem(code);
                    })
                    .show();
        }
    }
}
