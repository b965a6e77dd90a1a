package com.meltetor.sports.main.widget;

import android.app.Activity;

import com.meltetor.sports.baselib.data.live.ChatUserInfo;

/**
 * The admin menu for a chat user in a live room. Room admins may mute and kick; the anchor may also
 * make or remove room admins; super admins may also ban the user's device or IP. Each button tells
 * the listener, then closes the menu.
 */
public class LiveChatAdminDialog extends ChatAdminMenuDialog<LiveChatAdminDialog.OnActionListener> {
    public static final int TYPE_ROOM_ADMIN = 1;
    public static final int TYPE_ANCHOR = 2;
    public static final int TYPE_SUPER_ADMIN = 3;
    public static final int ROLE_ROOM_ADMIN = TYPE_ROOM_ADMIN;
    public static final int ROLE_ANCHOR = TYPE_ANCHOR;
    public static final int ROLE_SUPER_ADMIN = TYPE_SUPER_ADMIN;

    private final int adminType;

    public interface OnActionListener {
        void onKickOut(ChatUserInfo user);

        void onRoomAdminToggle(ChatUserInfo user);

        void onMuteToggle(ChatUserInfo user);

        void onBanIpToggle(ChatUserInfo user);

        void onBanDeviceToggle(ChatUserInfo user);
    }

    public LiveChatAdminDialog(Activity activity, ChatUserInfo user, int adminType) {
        super(activity, user);
        this.adminType = adminType;
        boolean muted = user != null && user.isMute();
        addButton(muted ? "解除禁言" : "禁言", listener -> listener.onMuteToggle(user));
        addButton("踢出房间", listener -> listener.onKickOut(user));
        if (adminType == TYPE_ANCHOR || adminType == TYPE_SUPER_ADMIN) {
            addButton(user != null && user.isRoomAdmin() ? "取消房管" : "设为房管", listener -> listener.onRoomAdminToggle(user));
        }
        if (adminType == TYPE_SUPER_ADMIN) {
            addButton(user != null && user.isBanDevice() ? "解禁设备" : "禁止设备", listener -> listener.onBanDeviceToggle(user));
            addButton(user != null && user.isBanIP() ? "解禁IP" : "禁止IP", listener -> listener.onBanIpToggle(user));
        }
    }

    public int getAdminType() {
        return adminType;
    }
}
