package com.meltetor.sports.common.widget.dialog;

public class VideoDialog extends android.app.Dialog {
    public VideoDialog(android.content.Context context) {
        super(context);
    }


    private java.lang.String dialogTitle;
    private int selectedPosition;

    public void setCancelItem(java.lang.String p0, java.lang.Object p1) {
    }
    public void setDialogTitle(java.lang.String p0) {
        this.dialogTitle = p0;
    }
    public void setFirstItem(java.lang.String p0, java.lang.Object p1) {
    }
    public void setFirstOption(java.lang.String p0, java.lang.Object p1) {
    }
    public void setSecondItem(java.lang.String p0, java.lang.Object p1) {
    }
    public void setSecondOption(java.lang.String p0, java.lang.Object p1) {
    }
    public void setSelectedPosition(int p0) {
        this.selectedPosition = p0;
    }
    public void setThirdItem(java.lang.String p0, java.lang.Object p1) {
    }
}
