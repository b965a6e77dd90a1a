// Stand-in for the maker's adapter.base LiveDataResult: a success flag with a message for a screen.
package com.chad.library.adapter.base.entity;

public class LiveDataResult<T> {

    private boolean success;
    private String msg;
    private T data;

    public LiveDataResult() {
    }

    public LiveDataResult(boolean success, String msg, T data) {
        this.success = success;
        this.msg = msg;
        this.data = data;
    }

    /** The message (the error text on failure). */
    public String getMsg() {
        return msg;
    }

    /** Whether it succeeded. */
    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
