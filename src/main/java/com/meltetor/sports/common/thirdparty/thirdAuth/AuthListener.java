/*
 * Receives an auth attempt's outcome; each call is tagged with its AuthConstant type.
 */
package com.meltetor.sports.common.thirdparty.thirdAuth;

public interface AuthListener {
    void onSuccess(int authType, AuthInfo authInfo);
    void onCancel(int authType);
    void onError(int authType, int msgcode, String msg);
}
