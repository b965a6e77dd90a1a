package com.meltetor.sports.routerApi;

public interface IAnchorApplyProvider {
    public interface OnCallback {
        void onResult(boolean isGames);
    }
    void bindHost(androidx.fragment.app.Fragment p0);
    int checkApplyStatus(OnCallback p0);
    java.lang.Object createChatAdminManager(android.app.Activity p0, androidx.fragment.app.Fragment p1, com.meltetor.sports.launcher.entity.LiveRoomParams p2, com.meltetor.sports.base.event.LiveChatAdminEventListener p3);
    void init(androidx.fragment.app.Fragment p0);
    void startApply(Object p0);
}
