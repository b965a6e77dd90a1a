// Stand-in for the maker's Preloader: starts a load early under an id; a screen later listens for its result
// (a load that throws is handed on as a failed PreloaderResult).
package com.bfw.lib.preloader;

import android.os.Handler;
import android.os.Looper;

import com.bfw.lib.preloader.entity.PreloaderResult;
import com.bfw.lib.preloader.listener.DataListener;
import com.bfw.lib.preloader.listener.DataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Preloader {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final Map<Integer, Task> TASKS = new ConcurrentHashMap<>();

    private static final class Task {
        boolean done;
        Object result;
        final List<DataListener> listeners = new ArrayList<>();
    }

    /** Starts the load; returns its id (always above 0). */
    public static <T> int preload(DataLoader<T> loader) {
        int id = IDS.incrementAndGet();
        Task task = new Task();
        TASKS.put(id, task);
        WORKERS.execute(() -> {
            Object result;
            try {
                result = loader.loadData();
            } catch (RuntimeException e) {
                result = PreloaderResult.fail();
            }
            List<DataListener> waiting;
            synchronized (task) {
                task.result = result;
                task.done = true;
                waiting = new ArrayList<>(task.listeners);
                task.listeners.clear();
            }
            for (DataListener listener : waiting) {
                deliver(listener, result);
            }
        });
        return id;
    }

    /** Hands the result to the listener once there is one; nothing happens for an unknown id. */
    public static <T> void listenData(int id, DataListener<T> listener) {
        Task task = TASKS.get(id);
        if (task == null || listener == null) {
            return;
        }
        synchronized (task) {
            if (!task.done) {
                task.listeners.add(listener);
                return;
            }
        }
        deliver(listener, task.result);
    }

    /** Forgets the load and its listeners. */
    public static void destroy(int id) {
        Task task = TASKS.remove(id);
        if (task != null) {
            synchronized (task) {
                task.listeners.clear();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void deliver(DataListener listener, Object result) {
        MAIN.post(() -> listener.onDataArrived(result));
    }
}
