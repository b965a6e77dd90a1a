package com.meltetor.sports.main.liveroom.activity;

import android.app.Activity;

import com.meltetor.sports.common.utils.NavigationUtils;

/** Helpers of the live room screens. */
public final class LiveDetailsHelper {
    private LiveDetailsHelper() {
    }

    /** Opens the login page (request code 3000), as a follow by a logged-out user asks for. */
    public static void toLogin(Activity activity) {
        NavigationUtils.navigateToLogin(activity);
    }
}
