/*
 * Holds the handler, item queue, listener, tick runnable and delay that LoopTaskRunnable reads
 * directly; only the listener has a setter.
 */
package com.meltetor.sports.baselib.utils.utils;

import android.os.Handler;

import java.util.List;

public class LoopTask<T> {
    Handler handler;
    List<T> items;
    OnTimeListener<T> listener;
    Runnable tick;
    long delay;

    public interface OnTimeListener<T> {
        void onPrepare(T item);
        void onTick(T item);
        void onItem(T item);
    }

    public void setListener(OnTimeListener<T> listener){
        this.listener = listener;
    }

}
