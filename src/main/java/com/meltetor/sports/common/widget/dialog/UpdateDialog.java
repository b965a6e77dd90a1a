package com.meltetor.sports.common.widget.dialog;

public class UpdateDialog extends android.app.Dialog {
    public UpdateDialog(android.content.Context context, com.meltetor.sports.common.update.PkgInfo pkgInfo, boolean force) {
        super(context);
    }


    public interface SureOrCancelListener {
        void cancel();
        void sure();
    }
    private SureOrCancelListener sureOrCancelListener;
    private java.lang.String sureText;

    public java.lang.Object setSureOrCancelListener(SureOrCancelListener p0) {
        this.sureOrCancelListener = p0;
        return null;
    }
    public void setSureText(java.lang.String p0) {
        this.sureText = p0;
    }
}
