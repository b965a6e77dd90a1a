package com.meltetor.sports.main.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.data.live.ChatUserInfo;

/**
 * The admin menu for a chat user in a live room. Room admins may mute and kick; the anchor may also
 * make or remove room admins; super admins may also ban the user's device or IP. Each button tells
 * the listener, then closes the menu.
 */
public class LiveChatAdminDialog extends Dialog {
    public static final int TYPE_ROOM_ADMIN = 1;
    public static final int TYPE_ANCHOR = 2;
    public static final int TYPE_SUPER_ADMIN = 3;
    public static final int ROLE_ROOM_ADMIN = TYPE_ROOM_ADMIN;
    public static final int ROLE_ANCHOR = TYPE_ANCHOR;
    public static final int ROLE_SUPER_ADMIN = TYPE_SUPER_ADMIN;

    private final ChatUserInfo user;
    private final int adminType;
    private final LinearLayout root;
    private OnActionListener listener;

    public interface OnActionListener {
        void onKickOut(ChatUserInfo user);

        void onRoomAdminToggle(ChatUserInfo user);

        void onMuteToggle(ChatUserInfo user);

        void onBanIpToggle(ChatUserInfo user);

        void onBanDeviceToggle(ChatUserInfo user);
    }

    public LiveChatAdminDialog(Activity activity, ChatUserInfo user, int adminType) {
        super(activity);
        this.user = user;
        this.adminType = adminType;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView title = new TextView(activity);
        title.setText(user == null ? "" : user.getNickname());
        root.addView(title);
        boolean muted = user != null && user.isMute();
        addButton(muted ? "解除禁言" : "禁言", v -> listener.onMuteToggle(user));
        addButton("踢出房间", v -> listener.onKickOut(user));
        if (adminType == TYPE_ANCHOR || adminType == TYPE_SUPER_ADMIN) {
            addButton(user != null && user.isRoomAdmin() ? "取消房管" : "设为房管", v -> listener.onRoomAdminToggle(user));
        }
        if (adminType == TYPE_SUPER_ADMIN) {
            addButton(user != null && user.isBanDevice() ? "解禁设备" : "禁止设备", v -> listener.onBanDeviceToggle(user));
            addButton(user != null && user.isBanIP() ? "解禁IP" : "禁止IP", v -> listener.onBanIpToggle(user));
        }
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

    public int getAdminType() {
        return adminType;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}
