/*
 * Checked exception that carries only a caller-supplied message; callers must catch or declare it.
 */
package com.meltetor.sports.common.exception;

public class TooManyReceiversException extends Exception {

    public TooManyReceiversException (String msg){
        super(msg);
    }
}
