/*
 * Creates threads that first set their own Android priority to the given level and then run the
 * task; an exception thrown by the task is printed instead of propagating.
 */
package com.meltetor.sports.common.threadpool;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    private final int priority;

    PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    private void runWithPriority(Runnable r) {
        try {
            android.os.Process.setThreadPriority(priority);
            r.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        Runnable rPri = () -> runWithPriority(r);
        return new Thread(rPri);
    }
}
