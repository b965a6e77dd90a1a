/*
 * Builds a view through SimpleDialogContent with a sure label and a null cancel label, and routes
 * both buttons through close. The listener is set after construction and may be missing, in which
 * case taps only dismiss.
 */
package com.meltetor.sports.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.meltetor.sports.common.dialog.SimpleDialogContent;

/**
 * A confirm dialog; either button closes it through OnCloseListener with confirm true or false.
 */
public class CommonTipSingleDialog extends Dialog {

    public interface OnCloseListener {
        void onClose(Dialog dialog, boolean confirm);
    }

    private final SimpleDialogContent content;
    private OnCloseListener listener;

    public CommonTipSingleDialog(Context context, String message) {
        super(context);
        content = new SimpleDialogContent(this, "", message, "确定", null);
        content.sureButton.setOnClickListener(v -> close(true));
        content.cancelButton.setOnClickListener(v -> close(false));
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    private void close(boolean confirm) {
        // The listener is called before dismissing and may close the dialog itself, so dismiss
        // only runs if it is still showing.
        if (listener != null) {
            listener.onClose(this, confirm);
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
