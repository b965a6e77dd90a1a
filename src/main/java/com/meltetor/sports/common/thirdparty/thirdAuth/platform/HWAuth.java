/*
 * IAuth implementation registered under AUTH_HW; it keeps the activity and listener it was created
 * with.
 */
package com.meltetor.sports.common.thirdparty.thirdAuth.platform;

import android.app.Activity;
import android.content.Intent;

import com.meltetor.sports.common.thirdparty.thirdAuth.AuthConstant;
import com.meltetor.sports.common.thirdparty.thirdAuth.AuthListener;

public class HWAuth implements IAuth {
    private Activity activity;
    private AuthListener listener;

    public HWAuth(Activity activity, AuthListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public int getType() {
        // AuthProvider.getType forwards here, so a provider built with AUTH_HW reports 9.
        return AuthConstant.AUTH_HW;
    }

    @Override
    public void login() {
    }

}
