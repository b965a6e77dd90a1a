/*
 * UI step holding optional data, which stays null when the no-arg constructor is used.
 */
package com.meltetor.sports.rxjava.task;

public abstract class RxUITask<T> implements IRxUITask<T> {

    private T data;

    public RxUITask() {
    }

    public RxUITask(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
