package com.meltetor.sports.common.widget.sticky;

public class PowerfulStickyDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
    public static class Builder implements java.io.Serializable {



    }
    public com.meltetor.sports.common.widget.sticky.PowerfulStickyDecoration b(com.meltetor.sports.common.widget.sticky.listener.PowerGroupListener p0) {
        return null;
    }
    public java.lang.Object f(int p0) {
        return null;
    }
    public java.lang.Object init(com.meltetor.sports.common.widget.sticky.listener.PowerGroupListener p0) {
        return null;
    }
    public void p() {
    }
}
