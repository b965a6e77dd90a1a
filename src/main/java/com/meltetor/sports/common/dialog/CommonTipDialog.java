/*
 * Builds an empty-titled view through SimpleDialogContent and routes both buttons through close,
 * which reports the choice before dismissing. The title can be set and revealed afterwards through
 * setTitle.
 */
package com.meltetor.sports.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.meltetor.sports.common.dialog.SimpleDialogContent;

/**
 * A confirm dialog; either button closes it through OnCloseListener with confirm true or false.
 */
public class CommonTipDialog extends Dialog {

    public interface OnCloseListener {
        void onClose(Dialog dialog, boolean confirm);
    }

    private final SimpleDialogContent content;
    /**
     * Fixed at construction; null is allowed, in which case the buttons only dismiss.
     */
    private final OnCloseListener listener;

    public CommonTipDialog(Context context, String message, OnCloseListener listener) {
        super(context);
        this.listener = listener;
        content = new SimpleDialogContent(this, "", message, "确定", "取消");
        content.sureButton.setOnClickListener(v -> close(true));
        content.cancelButton.setOnClickListener(v -> close(false));
    }

    private void close(boolean confirm) {
        if (listener != null) {
            // The listener runs first and may dismiss the dialog itself, which is why the showing
            // check below guards the second dismiss.
            listener.onClose(this, confirm);
        }
        if (isShowing()) {
            dismiss();
        }
    }

    public void setTitle(String title) {
        content.titleView.setText(title);
        // Made visible here because the view was built with an empty title.
        content.titleView.setVisibility(android.view.View.VISIBLE);
    }

    public void setPositiveText(String text) {
        content.sureButton.setText(text);
    }

    public void setNegativeText(String text) {
        content.cancelButton.setText(text);
    }
}
