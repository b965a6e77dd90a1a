/*
 * Wraps one AlertDialog whose OK and Cancel buttons forward to a SureOrCancelListener. The dialog
 * is built once in the constructor, so show, dismiss and isShowing all act on that same instance.
 */
package com.meltetor.sports.sdty1.ui.home.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Asks to confirm a deletion with the given message.
 */
public class DeleteImgDialog {
    private final AlertDialog dialog;
    /**
     * Read when a button is pressed, so it may be set or replaced after construction. With none
     * set, the buttons only close the dialog.
     */
    private SureOrCancelListener sureOrCancelListener;

    public DeleteImgDialog(Context context, String message) {
        // Passes an empty title, which the protected constructor treats as no title.
        this(context, "", message);
    }

    /** An empty title shows the message alone. */
    protected DeleteImgDialog(Context context, String title, String message) {
        // Message and buttons are fixed here; afterwards only the listener can change.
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
