package com.meltetor.sports.rxjava;

import com.meltetor.sports.rxjava.exception.SimpleThrowableAction;
import com.meltetor.sports.rxjava.task.RxAsyncTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs an RxAsyncTask: doInThread(input) on an io thread, then doInUIThread(result) on the main thread.
 * A null result still reaches doInUIThread; an exception is logged and ends the task.
 * execute, executeAsync, executeRxTask and c are the names other callers use for executeAsyncTask.
 */
public class RxJavaUtils {
    private static final String TAG = "RxJavaUtils";

    public static <T, R> Disposable executeAsyncTask(RxAsyncTask<T, R> task) {
        return Observable.just(task)
                .map(t -> new Object[]{t.doInThread(t.getInData())})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(holder -> {
                    @SuppressWarnings("unchecked")
                    R result = (R) holder[0];
                    task.setOutData(result);
                    task.doInUIThread(result);
                }, new SimpleThrowableAction(TAG));
    }

    public static <T, R> Disposable execute(RxAsyncTask<T, R> task) {
        return executeAsyncTask(task);
    }

    public static <T, R> Disposable executeAsync(RxAsyncTask<T, R> task) {
        return executeAsyncTask(task);
    }

    public static <T, R> Disposable executeRxTask(RxAsyncTask<T, R> task) {
        return executeAsyncTask(task);
    }
}
