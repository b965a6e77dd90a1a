package com.meltetor.sports.common.data.bean;

public class FollowState {
    private java.lang.String pageHashCode;
    private java.lang.String userId;
    private boolean follow;

    public java.lang.String getPageHashCode() {
        return pageHashCode;
    }
    public java.lang.String getUserId() {
        return userId;
    }
    public boolean isFollow() {
        return follow;
    }
    public static void postFollowChangeEvent(boolean p0, java.lang.String p1) {
    }
    public static void postFollowChangeEvent(boolean p0, java.lang.String p1, int p2) {
    }
    public static void registerFollowChangeEvent(Object p0, Object p1) {
    }
}
