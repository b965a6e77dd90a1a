/*
 * Shared single-thread background executor, created on demand by createExecutor and fed through
 * execute. execute ignores any task submitted before the executor exists. The queue is created
 * without a capacity, so in normal use tasks line up behind the one worker instead of being
 * rejected.
 */
package com.meltetor.sports.common.threadpool;

import android.os.Process;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UISupportThreadPool {
    private static volatile UISupportThreadPool instance;
    private final int corePoolSize = 1;
    private int maximumPoolSize = 1;
    private long keepAliveTime = 3;
    private TimeUnit timeUnit = TimeUnit.MINUTES;

    private ThreadPoolExecutor executor;

    private UISupportThreadPool() {

    }

    public static UISupportThreadPool getInstance() {
        if (instance == null) {
            synchronized (UISupportThreadPool.class) {
                if (instance == null) {
                    instance = new UISupportThreadPool();
                }
            }
        }

        return instance;
    }

    public void execute(Runnable runnable) {
        if (executor == null) {
            return;
        }
        executor.execute(runnable);
    }

    public void createExecutor() {
        if (executor != null) {
            return;
        }
        PriorityThreadFactory factory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);

        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit,
                new LinkedBlockingDeque<>(), factory, new ThreadPoolExecutor.AbortPolicy());
        // The single core thread ends after 3 idle minutes, and a new one is started for the next
        // task.
        executor.allowCoreThreadTimeOut(true);
    }
}
