package com.meltetor.sports.common.widget.dialog;

public class VideoTwitchDialog extends android.app.Dialog {
    public VideoTwitchDialog(android.content.Context context) {
        super(context);
    }


    private java.util.List data;
    private Object itemOnclickListener;
    private int selectedPosition;

    public void setData(java.util.List p0) {
        this.data = p0;
    }
    public java.lang.Object setItemOnclickListener(Object p0) {
        this.itemOnclickListener = p0;
        return null;
    }
    public void setSelectedPosition(int p0) {
        this.selectedPosition = p0;
    }
}
