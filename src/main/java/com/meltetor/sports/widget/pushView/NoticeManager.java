/*
 * Shows a one-line text banner at the top of the top activity's content view and removes it after
 * three seconds. Only one banner is tracked at a time: each show first dismisses the previous one.
 * The shared current field lets a delayed removal tell whether its banner is still the one
 * showing.
 */
package com.meltetor.sports.widget.pushView;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.utils.ActivityHelper;
import com.meltetor.sports.common.im.PushMemberBean;

/** Shows the membership pushes as a banner at the top of the current screen for a few seconds. */
public class NoticeManager {
    private static final long SHOW_TIME = 3000L;
    /**
     * volatile lets the double-checked locking in getInstance hand out a fully built instance.
     */
    private static volatile NoticeManager instance;
    private TextView current;

    public static NoticeManager getInstance() {
        if (instance == null) {
            synchronized (NoticeManager.class) {
                if (instance == null) {
                    instance = new NoticeManager();
                }
            }
        }
        return instance;
    }

    public void showStatusNotice(String nickname, String status) {
        show(nickname + " " + status);
    }

    public void showMemberNotice(PushMemberBean bean) {
        if (bean == null) return;
        // The text is the nickname and the level, so level 3 gives "<nickname> Lv3".
        show(bean.getNickname() + " Lv" + bean.getLevel());
    }

    private void show(CharSequence text) {
        Activity activity = ActivityHelper.getTopActivity();
        // With no live top activity the notice is dropped, not queued.
        if (activity == null || activity.isFinishing()) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        dismiss();
        TextView banner = new TextView(activity);
        banner.setText(text);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(0xE0333333);
        banner.setGravity(Gravity.CENTER);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding, padding, padding);
        content.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        current = banner;
        banner.postDelayed(() -> {
            // Skips the removal if a newer banner replaced this one within the three seconds.
            if (current == banner) dismiss();
        }, SHOW_TIME);
    }

    public void dismiss() {
        TextView banner = current;
        // Cleared before removal, so a pending timer for the old banner finds a mismatch and does
        // nothing.
        current = null;
        if (banner != null && banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }
}
