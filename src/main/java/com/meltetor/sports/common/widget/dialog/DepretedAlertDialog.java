package com.meltetor.sports.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.meltetor.sports.common.dialog.SimpleDialogContent;

/**
 * The blocking "this version is no longer supported" dialog: a message and one update button.
 */
public class DepretedAlertDialog extends Dialog {

    private final SimpleDialogContent content;

    public DepretedAlertDialog(Context context) {
        super(context);
        setCancelable(false);
        content = new SimpleDialogContent(this, "", "", "更新", null);
    }

    public void setContent(String text) {
        content.messageView.setText(text);
    }

    public void setSureOrCancelListener(View.OnClickListener listener) {
        content.sureButton.setOnClickListener(listener);
    }
}
