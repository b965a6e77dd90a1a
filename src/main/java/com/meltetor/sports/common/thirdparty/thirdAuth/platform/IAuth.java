/*
 * Contract each platform implements so AuthProvider can forward calls without knowing the
 * platform.
 */
package com.meltetor.sports.common.thirdparty.thirdAuth.platform;

import android.content.Intent;

public interface IAuth {
    /**
     * 处理授权后的回调
     */
    void handleIntent(Intent intent);

    int getType();

    /**
     * 授权登录
     */
    void login();

}
