/*
 * Reschedules a repeating alarm when its broadcast arrives: a nonzero intervalMillis extra sets
 * the next trigger one interval from now, and AlarmManagerUtil reposts the same intent.
 */
package com.meltetor.sports.common.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmCommonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {


        // A missing extra reads as 0, so one-shot alarms end here and are not rescheduled.
        long intervalMillis = intent.getLongExtra("intervalMillis", 0);
        // 如果是定期触发的闹钟
        if (intervalMillis != 0) {
            long triggerAtMillis = System.currentTimeMillis() + intervalMillis; // 计算下次触发时间
            AlarmManagerUtil.scheduleAlarm(context, triggerAtMillis, intent); // 重新调度闹钟
        }
    }
}
