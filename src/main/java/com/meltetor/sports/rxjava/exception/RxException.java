package com.meltetor.sports.rxjava.exception;

/**
 * A failure of an Rx task with its code (-1 when nothing more is known) and the throwable it came from.
 */
public class RxException extends Exception {
    private final int code;

    public RxException(Throwable cause, int code) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
