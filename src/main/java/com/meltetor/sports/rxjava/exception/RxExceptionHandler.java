/*
 * Converts a Throwable to an RxException through the static handler when one is set, otherwise
 * wraps it with code -1.
 */
package com.meltetor.sports.rxjava.exception;

public final class RxExceptionHandler {

    private static IExceptionHandler handler;

    public static RxException handleException(Throwable throwable) {
        if (handler != null) {
            return handler.handle(throwable);
        }
        return new RxException(throwable, -1);
    }
}
