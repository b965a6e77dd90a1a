package com.meltetor.sports.main.widget;

import android.app.Activity;

import com.meltetor.sports.baselib.data.live.ChatUserInfo;

/**
 * The admin menu for a user of a match chat room: ban or unban the user's device ("mute" here) and
 * IP. Each button tells the listener, then closes the menu.
 */
public class MatchChatAdminDialog extends ChatAdminMenuDialog<MatchChatAdminDialog.OnActionListener> {
    private final int adminRole;

    public interface OnActionListener {
        void onMute(ChatUserInfo target);

        void onBanIp(ChatUserInfo target);
    }

    public MatchChatAdminDialog(Activity activity, ChatUserInfo user, int adminRole) {
        super(activity, user);
        this.adminRole = adminRole;
        addButton(user != null && user.isBanDevice() ? "解除禁言" : "禁言", listener -> listener.onMute(user));
        addButton(user != null && user.isBanIP() ? "解禁IP" : "禁止IP", listener -> listener.onBanIp(user));
    }

    public int getAdminRole() {
        return adminRole;
    }
}
