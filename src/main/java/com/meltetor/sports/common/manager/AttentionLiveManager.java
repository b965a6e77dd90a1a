package com.meltetor.sports.common.manager;

public class AttentionLiveManager {
    public interface OnDialogShowType {
        void onShowChanged(boolean showType);
    }
    private OnDialogShowType onDialogShowType;

    public void addAttentionListener(java.lang.Object p0) {
    }
    public void hide() {
    }
    public void onFollowed() {
    }
    public void release() {
    }
    public void schedule() {
    }
    public void setAnchorInfo(java.lang.String p0, java.lang.String p1, java.lang.String p2) {
    }
    public int setOnDialogShowType(OnDialogShowType p0) {
        this.onDialogShowType = p0;
        return 0;
    }
}
