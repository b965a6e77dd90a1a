/*
 * Sends the three screen broadcasts (screen on, screen off and user present) to the matching
 * callback on the ScreenManager singleton. Each action is first logged as a warning through Logan.
 * Any other action is ignored.
 */
package com.meltetor.sports.manager.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.manager.ScreenManager;

/**
 * 屏幕状态监听（锁屏，开屏，用户解锁屏幕）
 */
public class ScreenStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction can return null. Each equals call is made on the constant, so a null action
        // falls through every branch without throwing.
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            Logan.w("ACTION_SCREEN_ON");
            ScreenManager.getInstance().onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Logan.w("ACTION_SCREEN_OFF");
            ScreenManager.getInstance().onScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            Logan.w("ACTION_USER_PRESENT");
            ScreenManager.getInstance().onUserPresent();
        }

    }
}
