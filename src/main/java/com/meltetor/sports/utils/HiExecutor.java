/*
 * Runs tasks on one shared thread pool. Before each task starts, its worker waits on a
 * lock-guarded flag while pause() is in force, and resume() clears the flag and wakes all waiting
 * workers. Tasks already running carry on; queued ones start only after resume.
 */
package com.meltetor.sports.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/** The app's background executor; pause() holds back tasks not yet started until resume(). */
public class HiExecutor {
    public static final HiExecutor INSTANCE = new HiExecutor();

    private final ReentrantLock lock = new ReentrantLock();
    private final Condition unpaused = lock.newCondition();
    private boolean paused;
    private final ThreadPoolExecutor executor;

    private HiExecutor() {
        int cpu = Runtime.getRuntime().availableProcessors();
        // The core size is cores+1 and the maximum is cores*2+1, but with an unbounded queue no
        // thread beyond the core is made. On 4 cores, 5 threads run and further tasks wait in the
        // queue.
        executor = new ThreadPoolExecutor(cpu + 1, cpu * 2 + 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            protected void beforeExecute(Thread t, Runnable r) {
                lock.lock();
                try {
                    while (paused) {
                        unpaused.await();
                    }
                } catch (InterruptedException e) {
                    t.interrupt();
                } finally {
                    lock.unlock();
                }
            }
        };
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void pause() {
        lock.lock();
        try {
            paused = true;
        } finally {
            lock.unlock();
        }
    }

    public void resume() {
        lock.lock();
        try {
            paused = false;
            unpaused.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
