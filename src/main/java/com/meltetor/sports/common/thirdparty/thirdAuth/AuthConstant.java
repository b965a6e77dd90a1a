/*
 * Integer auth type codes that AuthFactory dispatches on and getType reports.
 */
package com.meltetor.sports.common.thirdparty.thirdAuth;

public class AuthConstant {
    /**
     * 微信授权登录
     */
    public static final int AUTH_WECHAT = 7;

    /**
     * 华为授权登录
     */
    public static final int AUTH_HW = 9;
}
