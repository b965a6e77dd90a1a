package com.meltetor.sports.common.widget;

import android.app.Activity;
import android.widget.Toast;

/** The match-filter result tip ("n matches hidden"): one toast, its text replaced by the next message. */
public class MatchFilterToast {
    private Toast toast;

    public void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
