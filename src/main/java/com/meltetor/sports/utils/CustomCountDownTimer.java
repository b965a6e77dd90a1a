package com.meltetor.sports.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A reusable count-down on the main thread: set the length and the tick interval, start(); onTick runs every
 * interval with the time left, onFinish at the end. getState() is 0 while idle and 1 while running.
 */
public class CustomCountDownTimer {
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = STATE_IDLE;
    private int countDownInterval = 1000;
    private long millisInFuture;
    private long stopTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_RUNNING) {
                return;
            }
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                state = STATE_IDLE;
                onFinish();
                return;
            }
            onTick(left);
            handler.postDelayed(this, Math.min(left, Math.max(1, countDownInterval)));
        }
    };

    public void cancel() {
        handler.removeCallbacks(tick);
        state = STATE_IDLE;
    }

    public int getState() {
        return state;
    }

    public void setCountDownInterval(int countDownInterval) {
        this.countDownInterval = countDownInterval;
    }

    public void setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    /** Starts (or restarts) counting down millisInFuture. */
    public void start() {
        handler.removeCallbacks(tick);
        state = STATE_RUNNING;
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
    }

    protected void onTick(long millisUntilFinished) {
    }

    protected void onFinish() {
    }
}
