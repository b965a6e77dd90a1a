/*
 * Contract that turns any Throwable into an RxException.
 */
package com.meltetor.sports.rxjava.exception;

public interface IExceptionHandler {
    RxException handle(Throwable throwable);
}
