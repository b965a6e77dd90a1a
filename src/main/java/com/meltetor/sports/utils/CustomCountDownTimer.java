package com.meltetor.sports.utils;

public class CustomCountDownTimer {
    private int state;
    private int countDownInterval;
    private long millisInFuture;

    public void cancel() {
    }
    public int getState() {
        return state;
    }
    public void setCountDownInterval(int p0) {
        this.countDownInterval = p0;
    }
    public void setMillisInFuture(long p0) {
        this.millisInFuture = p0;
    }
    public void start() {
    }
}
