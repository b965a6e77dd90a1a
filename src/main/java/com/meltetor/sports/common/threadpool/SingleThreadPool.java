/*
 * Shared singleton that owns one background worker thread. Tasks passed to execute before
 * createExecutor has run are ignored, and createExecutor does nothing after the first successful
 * call. Tasks wait in FIFO order in a deque holding up to 500 entries. On overflow, the rejection
 * handler polls the queue head and submits the new task again, so the newest work wins over the
 * oldest pending work.
 */
package com.meltetor.sports.common.threadpool;

import android.os.Process;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SingleThreadPool {
    private static volatile SingleThreadPool instance;
    private final int corePoolSize = 1;
    private final int maximumPoolSize = 1;
    private final long keepAliveTime = 3;
    private TimeUnit timeUnit = TimeUnit.MINUTES;

    private ThreadPoolExecutor executor;

    private SingleThreadPool() {

    }

    /**
     * getInstance locks only while the instance is still null, and rechecks inside the lock so two
     * racing callers share one object.
     */
    public static SingleThreadPool getInstance() {
        if (instance == null) {
            synchronized (SingleThreadPool.class) {
                if (instance == null) {
                    instance = new SingleThreadPool();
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
        // With core and maximum both 1 there is never a thread beyond the core, so the 3-minute
        // keep-alive never ends the worker.
        executor.allowCoreThreadTimeOut(false);
    }
}
