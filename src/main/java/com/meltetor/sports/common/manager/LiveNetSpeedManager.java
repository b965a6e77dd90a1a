package com.meltetor.sports.common.manager;

public class LiveNetSpeedManager {
    public interface SpeedEvent {
        void onSpeedChanged(long speed);
    }
    private java.lang.Object speedEvent;

    public void setSpeedEvent(java.lang.Object p0) {
        this.speedEvent = p0;
    }
    public void start() {
    }
    public void stop() {
    }
}
