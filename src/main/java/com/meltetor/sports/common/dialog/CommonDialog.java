/*
 * Builds its view through SimpleDialogContent from a title, message and two button labels, then
 * wires both buttons to close the dialog and notify an optional listener. Each click reads the
 * listener field at tap time, so it can be set any time before a tap.
 */
package com.meltetor.sports.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.meltetor.sports.common.dialog.SimpleDialogContent;

/**
 * A confirm dialog: the sure button calls sure(), the cancel button cancel(); both close it.
 */
public class CommonDialog extends Dialog {

    public interface SureOrCancelListener {
        void sure();

        void cancel();
    }

    private final SimpleDialogContent content;
    private SureOrCancelListener listener;

    public CommonDialog(Context context, String title, String message) {
        super(context);
        content = new SimpleDialogContent(this, title, message, "确定", "取消");
        content.sureButton.setOnClickListener(v -> {
            // Dismisses before calling back, so the dialog is already closing when sure() runs;
            // with no listener, a tap only closes it.
            dismiss();
            if (listener != null) {
                listener.sure();
            }
        });
        content.cancelButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.cancel();
            }
        });
    }

    public CommonDialog(Context context, String title, String message, boolean cancelable) {
        this(context, title, message);
        // With false, the back key no longer cancels the dialog, which leaves the two buttons as
        // the way out.
        setCancelable(cancelable);
    }

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        this.listener = listener;
    }

    public void setSureText(String text) {
        content.sureButton.setText(text);
    }

    public void setCancelText(String text) {
        content.cancelButton.setText(text);
    }

    /** Replaces the message. */
    public void setContent(CharSequence message) {
        // Only the message text changes; the title and button labels stay as built.
        content.messageView.setText(message);
    }
}
