/*
 * Posts a wakeup broadcast of the given intent for triggerAtMillis, using the intent's id extra as
 * the PendingIntent request code and its intervalMillis extra as the delivery window.
 */
package com.meltetor.sports.common.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerUtil {
    public static void scheduleAlarm(Context context, long triggerAtMillis, Intent intent) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // FLAG_CANCEL_CURRENT cancels an earlier matching PendingIntent with this id, so a
        // reschedule replaces the old alarm. A 60000 ms interval lets delivery fall up to 60 s
        // after the trigger time.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, intent.getIntExtra("id", 0), intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // 设置闹钟一次性在时间完成之后触发
        alarmManager.setWindow(AlarmManager.RTC_WAKEUP, triggerAtMillis, (int) intent.getLongExtra("intervalMillis", 0), pendingIntent);
    }
}
