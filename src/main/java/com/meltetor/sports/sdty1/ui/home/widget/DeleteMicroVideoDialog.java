package com.meltetor.sports.sdty1.ui.home.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Asks to confirm deleting a micro video.
 */
public class DeleteMicroVideoDialog {
    private final AlertDialog dialog;
    private SureOrCancelListener sureOrCancelListener;

    public DeleteMicroVideoDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (sureOrCancelListener != null) sureOrCancelListener.sure();
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    if (sureOrCancelListener != null) sureOrCancelListener.cancel();
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        dialog = builder.create();
    }

    /** videoType tells which kind of video is deleted; the message is the same. */
    public DeleteMicroVideoDialog(Context context, String message, int videoType) {
        this(context, "", message);
    }

    public void setSureOrCancelListener(SureOrCancelListener sureOrCancelListener) {
        this.sureOrCancelListener = sureOrCancelListener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public interface SureOrCancelListener {
        void cancel();

        void sure();
    }
}
