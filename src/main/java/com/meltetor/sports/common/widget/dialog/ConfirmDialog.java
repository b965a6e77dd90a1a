package com.meltetor.sports.common.widget.dialog;

public class ConfirmDialog extends android.app.Dialog {
    public ConfirmDialog(android.content.Context context, String message) {
        super(context);
    }


    private java.lang.Object onConfirmListener;

    public void setOnConfirmListener(java.lang.Object p0) {
        this.onConfirmListener = p0;
    }
}
