/*
 * Subclasses supply a channel id, a display name and their setup in initService(). onCreate does
 * the foreground work before that setup. On Android 8 and later, startService uses
 * startForegroundService. onCreate then creates the channel and calls startForeground, which that
 * kind of start requires.
 */
package com.meltetor.sports.common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Base of the app's long-running services: started with {@link #startService}, run in the foreground on their own
 * notification channel (Android 8 on), and set up once in {@link #initService()}.
 */
public abstract class BaseService extends android.app.Service {

    public static void startService(Context context, Class<? extends BaseService> cls) {
        Intent intent = new Intent(context, cls);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // IMPORTANCE_MIN keeps the required notification as quiet as the system allows.
            // Creating a channel that already exists does no harm.
            manager.createNotificationChannel(new NotificationChannel(getChannelId(), getServerName(),
                    NotificationManager.IMPORTANCE_MIN));
            Notification notification = new Notification.Builder(this, getChannelId())
                    .setSmallIcon(getApplicationInfo().icon)
                    .setContentTitle(getServerName())
                    .build();
            // The notification id is the hash code of the service name, so services with different
            // names usually get different ids.
            startForeground(getServerName().hashCode(), notification);
        }
        initService();
    }

    public abstract void initService();

    public abstract String getChannelId();

    public abstract String getServerName();
}
