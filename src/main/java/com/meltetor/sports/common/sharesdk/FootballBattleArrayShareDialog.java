/*
 * Shows three share targets as plain text rows. Tapping any row passes its index (0, 1 or 2) to
 * the listener, opens the system chooser for the image file at imagePath, then dismisses. Every
 * row shares the same way; only the index passed to the listener differs.
 */
package com.meltetor.sports.common.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.common.sharesdk.system.SystemShareUtil;

import java.io.File;

/**
 * Shares the lineup image at imagePath: one entry per platform, each handed to the listener, then the
 * system chooser shares the image.
 */
public class FootballBattleArrayShareDialog extends android.app.Dialog {
    private final String imagePath;
    private OnItemClickListener onItemClickListener;

    public FootballBattleArrayShareDialog(Context context, String imagePath) {
        super(context);
        this.imagePath = imagePath;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        String[] names = {"微信", "朋友圈", "更多"};
        for (int i = 0; i < names.length; i++) {
            // The index is copied into a final local so each lambda keeps its own value, since the
            // loop variable cannot be captured.
            final int platform = i;
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(platform);
                }
                // The chooser needs an Activity. The constructor's context is used when it is one,
                // else the owner activity. With neither, only the listener runs before the dialog
                // is dismissed.
                if (getOwnerActivity() != null || context instanceof Activity) {
                    SystemShareUtil.shareImage(context instanceof Activity ? (Activity) context : getOwnerActivity(), "分享到", new File(imagePath));
                }
                dismiss();
            });
            root.addView(item);
        }
        setContentView(root);
    }

    public interface OnItemClickListener {
        void onItemClick(int platform);
    }

    public FootballBattleArrayShareDialog setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    public String getImagePath() {
        return imagePath;
    }
}
