/*
 * Carries the credentials that an authorization flow hands to AuthListener.onSuccess. Each string
 * getter passes its field through DefaultV.orEmpty before returning it.
 */
package com.meltetor.sports.common.thirdparty.thirdAuth;

import com.meltetor.sports.baselib.utils.DefaultV;

public class AuthInfo {
    private String accessToken;

    private String openId;

    private String unionId;

    /**
     * 授权码
     */
    private String authCode;

    /**
     * Set by WechatAuth from getType, so it holds an AuthConstant code.
     */
    private int authType;

    public String getAccessToken() {
        return DefaultV.orEmpty(accessToken);
    }

    public String getOpenId() {
        return DefaultV.orEmpty(openId);
    }

    public String getUnionId() {
        return DefaultV.orEmpty(unionId);
    }

    public String getAuthCode() {
        return DefaultV.orEmpty(authCode);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }
}
