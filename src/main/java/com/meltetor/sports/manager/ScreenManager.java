package com.meltetor.sports.manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meltetor.sports.manager.broadcast.ScreenStatusReceiver;

/**
 * Keeps whether the screen is on and unlocked, as the screen receiver reports it. Screen on/off
 * broadcasts reach only receivers registered at run time, so {@link #register} (called once from
 * the application) registers the receiver.
 */
public class ScreenManager {

    private ScreenStatusReceiver receiver;
    private Context registeredOn;

    private static final ScreenManager INSTANCE = new ScreenManager();

    private volatile boolean screenOn = true;
    private volatile boolean unlocked = true;

    public static ScreenManager getInstance() {
        return INSTANCE;
    }

    /** Screen on. */
    public void onScreenOn() {
        screenOn = true;
    }

    /** Screen off: locked too. */
    public void onScreenOff() {
        screenOn = false;
        unlocked = false;
    }

    /** Unlocked by the user. */
    public void onUserPresent() {
        screenOn = true;
        unlocked = true;
    }

    /** Registers the screen receiver on the application context; later calls for it do nothing. */
    public synchronized void register(Context context) {
        Context app = context.getApplicationContext();
        if (receiver != null && registeredOn == app) {
            return;
        }
        registeredOn = app;
        receiver = new ScreenStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        app.registerReceiver(receiver, filter);
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public boolean isUnlocked() {
        return unlocked;
    }
}
