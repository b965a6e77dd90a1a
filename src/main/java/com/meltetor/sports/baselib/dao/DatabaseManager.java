package com.meltetor.sports.baselib.dao;

import android.os.Handler;
import android.os.Looper;

import com.meltetor.sports.baselib.entity.BehaviorEntity;
import com.meltetor.sports.baselib.entity.ChatBlackBean;
import com.meltetor.sports.common.baseapp.AppContext;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app database work off the calling thread. Each result or error is handed to the
 * callback on the main thread when the caller was on it, otherwise on the database pool thread
 * ({@link #executeAwaited} always hands it on there, for a caller that waits for it).
 */
public class DatabaseManager {

    public interface DatabaseCallback<T> {
        void onSuccess(T result);

        void onError(Exception e);
    }

    private static volatile DatabaseManager instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public AppDatabase getDatabase() {
        return AppDatabase.getInstance(AppContext.getAppContext());
    }

    /**
     * Runs the work on the pool; a null callback drops the outcome. A caller on the main thread gets the
     * outcome there, another one on the pool thread.
     */
    public <T> void execute(Callable<T> work, DatabaseCallback<T> callback) {
        run(work, callback, Looper.myLooper() == Looper.getMainLooper() ? new Handler(Looper.getMainLooper()) : null);
    }

    /**
     * Runs the work on the pool and hands the outcome on there, for a caller that waits for it (a latch),
     * even on the main thread, where a posted outcome would only run after the wait.
     */
    public <T> void executeAwaited(Callable<T> work, DatabaseCallback<T> callback) {
        run(work, callback, null);
    }

    private <T> void run(Callable<T> work, DatabaseCallback<T> callback, Handler main) {
        executor.execute(() -> {
            T result;
            try {
                result = work.call();
            } catch (Exception e) {
                if (callback != null) {
                    deliver(main, () -> callback.onError(e));
                }
                return;
            }
            if (callback != null) {
                deliver(main, () -> callback.onSuccess(result));
            }
        });
    }

    private static void deliver(Handler main, Runnable outcome) {
        if (main != null) {
            main.post(outcome);
        } else {
            outcome.run();
        }
    }

    /** The stored record of this user and behaviour type, or null. */
    public void queryBehavior(String userId, String uploadContent, String behaviorType,
                              DatabaseCallback<BehaviorEntity> callback) {
        execute(() -> getDatabase().getBehaviorEntityDao().getByUserIdAndType(userId, behaviorType), callback);
    }

    public void saveBehavior(BehaviorEntity entity, DatabaseCallback<Long> callback) {
        execute(() -> getDatabase().getBehaviorEntityDao().insert(entity), callback);
    }

    /** True when the user is blocked from chat in the room. */
    public void queryChatBlackStatus(String userId, String roomId, DatabaseCallback<Boolean> callback) {
        execute(() -> {
            ChatBlackBean bean = getDatabase().getChatBlackBeanDao().get(userId, roomId);
            return bean != null && bean.black;
        }, callback);
    }
}
