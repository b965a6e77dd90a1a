/*
 * A callback that takes one argument and returns nothing.
 */
package com.meltetor.sports.common.callback;

public interface Action1<T> {
    void call(T t);
}
