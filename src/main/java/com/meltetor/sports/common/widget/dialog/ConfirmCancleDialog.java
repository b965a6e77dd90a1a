/*
 * Builds a title, a message and two buttons through SimpleDialogContent. Both buttons lead to
 * close, each with a different confirm flag.
 */
package com.meltetor.sports.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.meltetor.sports.common.dialog.SimpleDialogContent;

/**
 * A confirm dialog; either button closes it through OnCloseListener with confirm true or false.
 */
public class ConfirmCancleDialog extends Dialog {

    public interface OnCloseListener {
        void onClose(Dialog dialog, boolean confirm);
    }

    private final SimpleDialogContent content;
    private final OnCloseListener listener;

    public ConfirmCancleDialog(Context context, String title, String message, OnCloseListener listener) {
        super(context);
        this.listener = listener;
        content = new SimpleDialogContent(this, title, message, "确定", "取消");
        content.sureButton.setOnClickListener(v -> close(true));
        content.cancelButton.setOnClickListener(v -> close(false));
    }

    private void close(boolean confirm) {
        if (listener != null) {
            listener.onClose(this, confirm);
        }
        // The listener runs first and may dismiss the dialog itself, so dismiss is called only if
        // the dialog is still showing.
        if (isShowing()) {
            dismiss();
        }
    }
}
