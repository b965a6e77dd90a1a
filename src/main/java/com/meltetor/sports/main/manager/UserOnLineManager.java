/*
 * Counts down in 30-second rounds on a Handler bound to the constructing thread's Looper, calling
 * onTick(30) at the start of each round.
 */
package com.meltetor.sports.main.manager;

import android.os.Handler;

public class UserOnLineManager {

    private onUpDateListener updateListener;
    private boolean stopped = false;


    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // 如果当前轮的剩余秒数小于等于 0，则表示一轮 countdown 用完，
            // 重置为从 30 秒开始进入下一轮
            if (remainingSeconds <= 0) {
                remainingSeconds = 30;
                if (updateListener != null) {
                    updateListener.onTick(30);
                }
            }

            // 每秒递归调用
            if (!stopped) {
                handler.postDelayed(this, 1000);
            }

            // The decrement runs after reposting: starting from 0, the first tick resets to 30 and
            // leaves 29, and the 30th tick leaves 0, so onTick fires once every 30 ticks.
            remainingSeconds--;
        }
    };
    private Handler handler;
    private int remainingSeconds;

    public UserOnLineManager(){
        handler = new Handler();
    }

    public void setOnUpdateListener(onUpDateListener listener) {
        this.updateListener = listener;
    }

    public interface onUpDateListener {
        void onTick(int seconds);
    }
}
