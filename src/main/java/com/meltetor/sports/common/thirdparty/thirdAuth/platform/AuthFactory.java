/*
 * Maps an AuthConstant code to its platform IAuth and passes the activity and listener through.
 */
package com.meltetor.sports.common.thirdparty.thirdAuth.platform;

import android.app.Activity;

import com.meltetor.sports.common.thirdparty.thirdAuth.AuthConstant;
import com.meltetor.sports.common.thirdparty.thirdAuth.AuthListener;

public class AuthFactory {
    public static IAuth create(Activity activity, int authType, AuthListener listener) {
        if (AuthConstant.AUTH_HW == authType) {
            return new HWAuth(activity, listener);
        }

        if (AuthConstant.AUTH_WECHAT == authType) {
            return new WechatAuth(activity, listener);
        }
        // Any other code gives null, which AuthProvider treats as a delegate that does nothing.
        return null;
    }
}
