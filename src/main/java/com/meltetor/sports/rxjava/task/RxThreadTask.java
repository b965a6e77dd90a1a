/*
 * Thread step with a Void result and an optional input, which stays null under the no-arg
 * constructor.
 */
package com.meltetor.sports.rxjava.task;

public abstract class RxThreadTask<T> implements IRxThreadTask<T, Void> {

    private T data;

    public RxThreadTask() {
    }

    public RxThreadTask(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
