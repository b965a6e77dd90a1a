/*
 * Holds one lazily created pool for the whole process, with as many threads as processors and at
 * least two, and queues each non-null task of a list on it; a null list or a null entry is
 * skipped.
 */
package com.meltetor.sports.common.utils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A shared worker pool: getInstance() is the instance, executeAll(list) runs each task on it. */
public class ThreadPoolUtils {
    private static volatile ThreadPoolUtils instance;
    private final ExecutorService executor =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static ThreadPoolUtils getInstance() {
        // Double-checked locking on the volatile field creates the instance only once, even when
        // several threads call at the same time.
        if (instance == null) {
            synchronized (ThreadPoolUtils.class) {
                if (instance == null) {
                    instance = new ThreadPoolUtils();
                }
            }
        }
        return instance;
    }

    public void executeAll(List<Runnable> runnables) {
        if (runnables == null) return;
        for (Runnable runnable : runnables) {
            if (runnable != null) {
                executor.execute(runnable);
            }
        }
    }
}
