/*
 * Contract for work that maps an input of type T to a result of type R.
 */
package com.meltetor.sports.rxjava.task;

public interface IRxThreadTask<T, R> {

    R doInThread(T data);
}
