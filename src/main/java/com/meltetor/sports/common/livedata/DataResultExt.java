package com.meltetor.sports.common.livedata;

/**
 * A loaded value handed to a template screen.
 */
public class DataResultExt<T> {

    private T data;

    public DataResultExt() {
    }

    public DataResultExt(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
