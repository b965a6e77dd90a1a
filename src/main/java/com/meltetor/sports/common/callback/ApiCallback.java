/*
 * Reports either a value through onSuccess or a numeric code and message through onFailed.
 */
package com.meltetor.sports.common.callback;

public interface ApiCallback<T> {

    void onSuccess(T t);

    void onFailed(int errorCode, String errorMsg);
}
