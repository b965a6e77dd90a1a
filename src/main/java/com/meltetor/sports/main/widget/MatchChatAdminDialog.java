package com.meltetor.sports.main.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.live.ChatUserInfo;

/**
 * The admin menu for a user of a match chat room: ban or unban the user's device ("mute" here) and
 * IP. Each button tells the listener, then closes the menu.
 */
public class MatchChatAdminDialog extends Dialog {
    private final ChatUserInfo user;
    private final int adminRole;
    private final LinearLayout root;
    private OnActionListener listener;

    public interface OnActionListener {
        void onMute(ChatUserInfo target);

        void onBanIp(ChatUserInfo target);
    }

    public MatchChatAdminDialog(Activity activity, ChatUserInfo user, int adminRole) {
        super(activity);
        this.user = user;
        this.adminRole = adminRole;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView title = new TextView(activity);
        title.setText(user == null ? "" : user.getNickname());
        root.addView(title);
        addButton(user != null && user.isBanDevice() ? "解除禁言" : "禁言", v -> listener.onMute(user));
        addButton(user != null && user.isBanIP() ? "解禁IP" : "禁止IP", v -> listener.onBanIp(user));
        setContentView(root);
    }

    private void addButton(String text, View.OnClickListener action) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setPadding(16, 24, 16, 24);
        tv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                action.onClick(v);
            }
        });
        root.addView(tv);
    }

    public int getAdminRole() {
        return adminRole;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}
