/*
 * Wraps the platform IAuth that AuthFactory picks for a type code and forwards each call to it.
 * When the factory returns null for an unknown code, login and handleIntent do nothing and getType
 * returns -1. Callers therefore have one entry point that never needs a null check.
 */
package com.meltetor.sports.common.thirdparty.thirdAuth;

import android.app.Activity;
import android.content.Intent;

import com.meltetor.sports.common.thirdparty.thirdAuth.platform.AuthFactory;
import com.meltetor.sports.common.thirdparty.thirdAuth.platform.IAuth;

public class AuthProvider implements IAuth {

    private IAuth delegate;

    private AuthProvider() {
    }

    public AuthProvider(final Activity activity, final int authType, final AuthListener listener) {
        delegate = AuthFactory.create(activity, authType, listener);
    }

    @Override
    public void handleIntent(final Intent intent) {
        if (delegate != null) {
            delegate.handleIntent(intent);
        }
    }

    @Override
    public int getType() {
        if (delegate != null) {
            return delegate.getType();
        }
        return -1;
    }

    @Override
    public void login() {
        if (delegate != null) {
            delegate.login();
        }
    }
}
