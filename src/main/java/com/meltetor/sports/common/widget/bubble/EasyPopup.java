package com.meltetor.sports.common.widget.bubble;

public class EasyPopup extends android.widget.PopupWindow {
    public void P(android.view.View p0, int p1, int p2, int p3, int p4) {
    }
    public static java.lang.Object R() {
        return null;
    }
    public static java.lang.Object create() {
        return null;
    }
    public void showAtAnchorView(android.view.View p0, int p1, int p2, int p3, int p4) {
    }
    public java.lang.Object y() {
        return null;
    }
}
