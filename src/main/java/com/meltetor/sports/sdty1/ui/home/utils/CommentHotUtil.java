package com.meltetor.sports.sdty1.ui.home.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CommentHotUtil {
    /** Comment counts at or above this show the "hot" icon. */
    public static final int HOT_COUNT = 100;

    public static void showCommentHot(Context context, ImageView hotView, TextView countView, int count) {
        if (countView != null) {
            countView.setText(count > 0 ? String.valueOf(count) : "");
        }
        if (hotView != null) {
            hotView.setVisibility(count >= HOT_COUNT ? View.VISIBLE : View.GONE);
        }
    }

    /** The count beside a comment image that always shows (not the hot mark). */
    public static void bindCommentCount(Context context, ImageView commentView, TextView countView, int count) {
        showCommentHot(context, null, countView, count);
    }
}
