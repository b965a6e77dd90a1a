package com.meltetor.sports.common.im.iminterface;

/**
 * IMUtils passes null instead of this when gray routing is off.
 */
public interface ICallback {

    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     *
     * @param errorCode 错误码
     */
    void onFail(int errorCode);

}
