/*
 * Broadcast receiver for network status changes; its onReceive returns without reading the context
 * or the intent.
 */
package com.meltetor.sports.manager.broadcast;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络状态监听
 */
@SuppressLint("MissingPermission")
public class NetworkStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
