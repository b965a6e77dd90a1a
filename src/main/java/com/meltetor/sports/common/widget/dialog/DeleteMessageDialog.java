package com.meltetor.sports.common.widget.dialog;

public class DeleteMessageDialog extends android.app.Dialog {
    public DeleteMessageDialog(android.content.Context context) {
        super(context);
    }


    public interface SureListener {
        void onChoice(int choice);
        void onSure(int messageType);
    }
    private SureListener sureListener;

    public java.lang.Object setSureListener(SureListener p0) {
        this.sureListener = p0;
        return null;
    }
}
