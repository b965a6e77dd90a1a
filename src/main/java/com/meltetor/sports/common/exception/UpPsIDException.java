/*
 * Checked exception that carries only a caller-supplied message; callers must catch or declare it.
 */
package com.meltetor.sports.common.exception;

/**
 * 上传pushId 失败异常
 */

public class UpPsIDException extends Exception {

    public UpPsIDException (String msg){
        super(msg);
    }
}
