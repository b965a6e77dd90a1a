/*
 * RxJava error consumer that logs each Throwable it receives through Logan.error, under the tag
 * given at construction and with a fixed message.
 */
package com.meltetor.sports.rxjava.exception;

import com.scorenet.sncomponent.loglib.Logan;

import io.reactivex.functions.Consumer;

public final class SimpleThrowableAction implements Consumer<Throwable> {

    private String tag;

    public SimpleThrowableAction(String tag) {
        this.tag = tag;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logan.error(tag, "订阅发生错误！", throwable);
    }
}
