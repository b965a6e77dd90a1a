package com.meltetor.sports.common.im.iminterface;

/**
 * 登录回调
 */
public interface ILoginCallback {

    /**
     * 成功
     *
     * @param userId userid
     * @param token  token
     */
    void onSuccess(String userId, String token);

    /**
     * 失败
     *
     * @param errorCode 错误码
     */
    void onFail(int errorCode);
}
