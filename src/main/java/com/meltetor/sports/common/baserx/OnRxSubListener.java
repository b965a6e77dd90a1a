/*
 * Does work off the main thread and returns its result, or throws; runAsync calls it on
 * subscription.
 */
package com.meltetor.sports.common.baserx;

public interface OnRxSubListener<T> {
    public T onSubThread() throws Exception;
}
