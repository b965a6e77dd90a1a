package com.meltetor.sports.common.utils;

public class BannerClickManager {
    public static void handleBannerClick(android.app.Activity p0, com.meltetor.sports.baselib.data.live.CommonBannerInfo p1) {
    }
    public static void handleClick(android.app.Activity p0, com.meltetor.sports.baselib.data.live.CommonBannerInfo p1) {
    }
    public static void onBannerClick(android.app.Activity p0, com.meltetor.sports.baselib.data.live.CommonBannerInfo p1) {
    }
    public static void onClick(android.app.Activity p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, java.lang.String p4, java.lang.String p5) {
    }
}
