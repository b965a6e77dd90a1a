package com.meltetor.sports.common.api;

import io.reactivex.functions.Consumer;

/**
 * Lets an Rx error consumer be written as onFailed. Every Throwable is wrapped in ErrorInfo first.
 */
public interface OnError extends Consumer<Throwable> {
    void onFailed(ErrorInfo errorInfo) throws Exception;

    @Override
    default void accept(Throwable throwable) throws Exception {
        onFailed(new ErrorInfo(throwable));
    }
}
