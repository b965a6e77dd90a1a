package com.meltetor.sports.common.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Asks before a runtime permission request: sure() goes on to request it, cancel() records the
 * refusal. The listener decides; the buttons only call it.
 */
public class PermissionDialog extends Dialog {

    public interface SureOrCancelListener {
        void cancel();

        void sure();
    }

    private final SimpleDialogContent content;
    private SureOrCancelListener listener;

    public PermissionDialog(Context context, String message) {
        super(context);
        content = new SimpleDialogContent(this, "", message, "确定", "取消");
        content.sureButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.sure();
            } else {
                dismiss();
            }
        });
        content.cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancel();
            } else {
                dismiss();
            }
        });
    }

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        this.listener = listener;
    }
}
