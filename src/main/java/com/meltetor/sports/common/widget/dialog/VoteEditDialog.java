package com.meltetor.sports.common.widget.dialog;

public class VoteEditDialog extends android.app.Dialog {
    public VoteEditDialog(android.content.Context context) {
        super(context);
    }


    private Object dialogListener;

    public java.lang.Object setDialogListener(Object p0) {
        this.dialogListener = p0;
        return null;
    }
    public void showWithVote(Object p0) {
    }
}
