/*
 * Shows its message in a separate AlertDialog made on each show call, instead of showing its own
 * window. isShowing and dismiss act on that AlertDialog.
 */
package com.meltetor.sports.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** A message with one confirm button; the confirm listener runs when it is tapped. */
public class ConfirmDialog extends android.app.Dialog {
    public interface OnConfirmListener {
        void onConfirm();
    }

    private final String message;
    private OnConfirmListener onConfirmListener;
    private AlertDialog shown;

    public ConfirmDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void show() {
        shown = new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (onConfirmListener != null) onConfirmListener.onConfirm();
                })
                .show();
    }

    @Override
    public boolean isShowing() {
        return shown != null && shown.isShowing();
    }

    @Override
    public void dismiss() {
        if (shown != null) shown.dismiss();
        // Dropping the reference makes isShowing report false until the next show.
        shown = null;
    }
}
