/*
 * Asks NotificationManagerCompat whether the app's notifications are enabled. It opens the app's
 * notification settings page, and falls back to the general app details page when that first page
 * cannot be started.
 */
package com.meltetor.sports.baselib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/** Whether the app may post notifications, and the system page to change it. */
public class NotificationSwitchUtil {

    private NotificationSwitchUtil() {
    }

    public static boolean isNotificationEnabled(Activity activity) {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // Reached on ActivityNotFoundException, a RuntimeException, when no app handles the
            // notification settings action; this second start is not inside a try.
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(details);
        }
    }
}
