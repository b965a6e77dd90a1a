/*
 * Abstract pairing of doInThread (T to R) and doInUIThread (taking R), with no state of its own.
 */
package com.meltetor.sports.rxjava.task;

public abstract class RxIteratorTask<T, R> implements IRxThreadTask<T, R>, IRxUITask<R> {
}
