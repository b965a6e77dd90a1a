/*
 * Keeps one shared proxy that lazily creates a scheduled executor for repeating jobs.
 * scheduleRepeating adds fixed-rate jobs that run until shutdown, while schedule keeps a single
 * replaceable job that cancel stops. shutdown stops both pools, waiting up to two seconds for
 * each.
 */
package com.meltetor.sports.baselib.utils.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {

    private static ThreadPollProxy instance;

    /**
     * The lock makes concurrent first callers share one proxy, built with core size 3, max 6 and
     * keep-alive 1000.
     */
    public static ThreadPollProxy getProxy(){

        synchronized (ThreadPollProxy.class){
            if(instance == null){
                instance = new ThreadPollProxy(
                        3,
                        6,
                        1000);
            }
        }

        return instance;
    }

    public static class ThreadPollProxy{

        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;
        private ThreadPoolExecutor threadPool;

        private ScheduledExecutorService scheduledPool;

        private ScheduledFuture<?> scheduledTask;

        public ThreadPollProxy(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public void shutdown(){

            // Each pool gets an orderly shutdown, then is forced after two seconds or when the
            // wait is interrupted.
            if(scheduledPool != null) {

                scheduledPool.shutdown();
                try {
                    if (!scheduledPool.awaitTermination(2, TimeUnit.SECONDS)) {
                        scheduledPool.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    scheduledPool.shutdownNow();
                }
            }

            if(threadPool != null) {

                threadPool.shutdown();
                try {
                    if (!threadPool.awaitTermination(2, TimeUnit.SECONDS)) {
                        threadPool.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    threadPool.shutdownNow();
                }

            }

        }

        /**
         * delay is in seconds and serves as both first delay and period, so 5 runs the job at 5,
         * 10, 15 seconds and on; 0 or less makes scheduleAtFixedRate throw
         * IllegalArgumentException. A pool shut down earlier is replaced with a new one.
         */
        public void scheduleRepeating(Runnable runnable,long delay){

            if(scheduledPool == null
            || scheduledPool.isShutdown()){
                scheduledPool = Executors.newScheduledThreadPool(corePoolSize);
            }

            scheduledPool.scheduleAtFixedRate(runnable,delay,delay,TimeUnit.SECONDS);

        }

        /**
         * Like scheduleRepeating (delay in seconds), but replaces the task an earlier schedule
         * queued; cancel() stops it.
         */
        public void schedule(Runnable runnable, long delay) {
            cancel();
            if (scheduledPool == null || scheduledPool.isShutdown()) {
                scheduledPool = Executors.newScheduledThreadPool(corePoolSize);
            }
            scheduledTask = scheduledPool.scheduleAtFixedRate(runnable, delay, delay, TimeUnit.SECONDS);
        }

        /** Stops the task schedule queued; tasks of scheduleRepeating go on. */
        public void cancel() {
            if (scheduledTask != null) {
                // false lets a run already in progress finish instead of interrupting it.
                scheduledTask.cancel(false);
                // Clearing the field makes a repeated cancel a no-op.
                scheduledTask = null;
            }
        }

    }

}
