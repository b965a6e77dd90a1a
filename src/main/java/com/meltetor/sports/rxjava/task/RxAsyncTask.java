/*
 * Pairs doInThread (T to R) with doInUIThread (taking R) for subclasses to implement. It stores
 * the constructor's input and an output slot, and its setters return this as a raw type for
 * chaining.
 */
package com.meltetor.sports.rxjava.task;

public abstract class RxAsyncTask<T, R> implements IRxThreadTask<T, R>, IRxUITask<R> {

    private T InData;
    private R OutData;

    public RxAsyncTask(T t) {
        this.InData = t;
    }

    public T getInData() {
        return InData;
    }

    public R getOutData() {
        return OutData;
    }

    public RxAsyncTask setInData(T inData) {
        InData = inData;
        return this;
    }

    public RxAsyncTask setOutData(R outData) {
        OutData = outData;
        return this;
    }
}
