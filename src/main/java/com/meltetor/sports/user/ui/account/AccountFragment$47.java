/*
 * Handles a string result for an AccountFragment whose fragment field must be set before either
 * callback runs. Both paths re-enable the avatar view; failure shows the message, or a fallback
 * string when the message is empty.
 */
package com.meltetor.sports.user.ui.account;

import android.text.TextUtils;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.ui.account.activity.URegActivity;

class AccountFragment$47 extends LifecycleCallback<String> {
    AccountFragment fragment;

    @Override
    public void onFailed(int code, String msg) {
        fragment.showToastMsgShort(TextUtils.isEmpty(msg) ? AppUtils.getStringById(R.string.pf) : msg);
        fragment.avatar.setEnabled(true);
    }

    @Override
    public void onSuccess(String result) {
        fragment.avatar.setEnabled(true);
        // Only the exact text "true" opens the photo chooser; null, empty or any other value,
        // including "TRUE", starts URegActivity instead.
        if (!TextUtils.isEmpty(result) && result.equals("true")) {
            fragment.showPhotoChooser();
        } else {
            URegActivity.start(fragment.getActivity());
        }
    }

    protected AccountFragment$47() {
        super(null);
    }
}
