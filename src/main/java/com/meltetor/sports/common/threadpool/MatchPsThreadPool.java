/*
 * Lazily created, process-wide executor with a single worker for background tasks. getInstance
 * returns one shared object, and createExecutor must run before execute; until then execute drops
 * each runnable without running it. The worker runs at Android background priority and takes tasks
 * in submission order from a queue of at most 500. When that queue is full, the oldest waiting
 * task is discarded to make room for the new one.
 */
package com.meltetor.sports.common.threadpool;

import android.os.Process;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MatchPsThreadPool {
    private static volatile MatchPsThreadPool instance;
    private final int corePoolSize = 1;
    private final int maximumPoolSize = 1;
    private final long keepAliveTime = 3;
    private TimeUnit timeUnit = TimeUnit.MINUTES;

    private ThreadPoolExecutor executor;

    private MatchPsThreadPool() {

    }

    public static MatchPsThreadPool getInstance() {
        // Double-checked locking; the volatile field makes other threads see a fully constructed
        // instance.
        if (instance == null) {
            synchronized (MatchPsThreadPool.class) {
                if (instance == null) {
                    instance = new MatchPsThreadPool();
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

        // 队列满时丢弃最早的任务并重新提交当前任务
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit,
                new LinkedBlockingDeque<>(500), factory, new ThreadPoolExecutor.DiscardOldestPolicy() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                try {
                    if (!e.isShutdown()) {
                        e.getQueue().poll();
                        e.execute(r);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        executor.allowCoreThreadTimeOut(false);
    }
}
