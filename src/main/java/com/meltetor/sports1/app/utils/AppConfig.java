package com.meltetor.sports1.app.utils;

import android.content.Context;

import com.meltetor.sports.common.im.ThirdImClient;
import com.meltetor.sports.common.manager.LoginManager;

/**
 * 应用的IM配置: pushes come through NetEase (NIM) rooms, chat through RongCloud.
 */
public class AppConfig {

    public static int getPushType() {
        return ThirdImClient.NIM;
    }

    public static int getIMType() {
        return ThirdImClient.RongYunIM;
    }

    /**
     * The IM user id: the signed-in user's uid, 0 when signed out.
     */
    public static long getPushRoomId(Context context) {
        return LoginManager.getUid();
    }
}
