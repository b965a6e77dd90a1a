package com.meltetor.sports.common.widget.multiview;

public class NineGridViewClickAdapter {
    private com.meltetor.sports.sdty1.listener.OnFaceClickListener listener;

    public void setListener(com.meltetor.sports.sdty1.listener.OnFaceClickListener p0) {
        this.listener = p0;
    }
}
