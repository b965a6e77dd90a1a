package com.meltetor.sports.common.baseapp;

import android.content.Context;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.common.im.ThirdImClient;
import com.meltetor.sports.common.manager.LoginManager;

/**
 * The push and IM set-up of the app: both run on the RongCloud client, and the push room of a user is
 * the user's id (0 before login).
 */
public class AppConfig {

    public static int getPushType() {
        return ThirdImClient.RongYunIM;
    }

    public static int getIMType() {
        return ThirdImClient.RongYunIM;
    }

    public static long getPushRoomId(Context context) {
        UserInfo user = LoginManager.getUserInfo();
        Long uid = user == null ? null : user.getUid();
        return uid == null ? 0L : uid;
    }
}
