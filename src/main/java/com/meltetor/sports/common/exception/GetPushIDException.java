/*
 * Checked exception that carries only a caller-supplied message; callers must catch or declare it.
 */
package com.meltetor.sports.common.exception;

/**
 * 获取用户pushId失败异常
 */

public class GetPushIDException extends Exception {

    public GetPushIDException (String msg){
        super(msg);
    }
}
