/*
 * A callback that takes two arguments and returns nothing.
 */
package com.meltetor.sports.common.callback;

public interface Action2<T,K> {
    void call(T t, K k);
}
