package com.meltetor.sports.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * The withdrawal (pay) password page opened from the "mine" tab; mode 1 sets a password, 2 changes
 * it. The page itself works out the mode from whether a password exists.
 */
public class SpPwActivity extends ActCenLiActivity {

    public static void start(Activity activity, int mode) {
        Intent intent = new Intent(activity, SpPwActivity.class);
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
    }
}
