package com.meltetor.sports.utils;

/** Whether the user is watching a live room now, and for how many timer ticks (seconds) in all. */
public class ActiveStatusManager {
    public static final ActiveStatusManager INSTANCE = new ActiveStatusManager();
    public static final ActiveStatusManager instance = INSTANCE;

    private boolean active;
    private long activeSeconds;

    /** Starts counting afresh (at app start). */
    public void init() {
        active = false;
        activeSeconds = 0;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** One second of the app timer went by. */
    public void onTimerTick() {
        if (active) {
            activeSeconds++;
        }
    }

    public long getActiveSeconds() {
        return activeSeconds;
    }
}
