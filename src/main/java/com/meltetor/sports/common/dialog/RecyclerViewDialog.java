package com.meltetor.sports.common.dialog;

public class RecyclerViewDialog extends android.app.Dialog {
    public RecyclerViewDialog(android.content.Context context, java.util.List items) {
        super(context);
    }


    private Object dialogInterface;
    private Object onItemClickListener;

    public java.lang.Object setDialogInterface(Object p0) {
        this.dialogInterface = p0;
        return null;
    }
    public java.lang.Object setOnItemClickListener(Object p0) {
        this.onItemClickListener = p0;
        return null;
    }
}
