/*
 * Contract for a step that consumes a value of type T.
 */
package com.meltetor.sports.rxjava.task;

public interface IRxUITask<T> {

    /**
     * 主线程
     */
    void doInUIThread(T data);
}
