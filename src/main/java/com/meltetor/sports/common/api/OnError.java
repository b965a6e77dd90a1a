/*
 * Lets an RxJava error consumer be written as one onFailed(ErrorInfo) lambda. A Throwable is
 * wrapped in ErrorInfo before it reaches onFailed.
 */
package com.meltetor.sports.common.api;

import io.reactivex.functions.Consumer;

@SuppressWarnings("rawtypes")
public interface OnError extends Consumer {
    void onFailed(ErrorInfo errorInfo) throws Exception;

    @Override
    default void accept(Object throwable) throws Exception {
        ErrorDispatcher.acceptAsThrowable(this, throwable);
    }

    default void accept(Throwable throwable) throws Exception {
        onFailed(new ErrorInfo(throwable));
    }
}
