package com.meltetor.sports.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.meltetor.sports.common.dialog.SimpleDialogContent;

/**
 * A confirm dialog: the sure button calls sure(), the cancel button cancel(); both close it.
 */
public class ChoiceDialog extends Dialog {

    public interface SureOrCancelListener {
        void sure();

        void cancel();
    }

    private final SimpleDialogContent content;
    private SureOrCancelListener listener;

    public ChoiceDialog(Context context, CharSequence message) {
        super(context);
        content = new SimpleDialogContent(this, "", "", "确定", "取消");
        content.messageView.setText(message);
        content.sureButton.setOnClickListener(v -> {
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

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        this.listener = listener;
    }

    public void setSureText(String text) {
        content.sureButton.setText(text);
    }

    public void setCancelText(String text) {
        content.cancelButton.setText(text);
    }
}
