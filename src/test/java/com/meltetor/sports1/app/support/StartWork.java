package com.meltetor.sports1.app.support;

import com.meltetor.sports.common.threadpool.SingleThreadPool;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start's pooled work (its preloads) runs on SingleThreadPool. Tests let it finish before
 * pointing the domain at their server, so it neither reaches that server nor fills the app's lists with its answer.
 */
public final class StartWork {

    private StartWork() {
    }

    public static void finish() {
        CountDownLatch done = new CountDownLatch(1);
        SingleThreadPool.getInstance().execute(done::countDown);
        try {
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
