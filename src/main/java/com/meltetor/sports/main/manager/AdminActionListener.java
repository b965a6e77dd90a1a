/*
 * Routes each action picked in the admin dialog for one chat user back to the manager. A null user
 * is ignored, and each toggle does the opposite of the user's current flag. Kick-out and mute go
 * through the manager's confirm dialogs. Room-admin changes are sent straight to the mute view
 * model with the room's chat and room ids. Ban toggles build a prompt around the highlighted
 * nickname and pass a numeric action code to showBanConfirmDialog.
 */
package com.meltetor.sports.main.manager;

import android.text.SpannableStringBuilder;

import com.meltetor.sports.baselib.data.live.ChatUserInfo;
import com.meltetor.sports.main.widget.LiveChatAdminDialog;

class AdminActionListener implements LiveChatAdminDialog.OnActionListener {
    /**
     * The listener reads the manager's package-private muteViewModel and roomParams fields, so it
     * has to stay in the same package as LiveChatAdminManager.
     */
    final LiveChatAdminManager manager;

    AdminActionListener(LiveChatAdminManager manager) {
        this.manager = manager;
    }

    @Override
    public void onKickOut(ChatUserInfo user) {
        if (user == null) {
            return;
        }

        manager.showKickOutDialog(user);
    }

    @Override
    public void onRoomAdminToggle(ChatUserInfo user) {
        if (user == null) {
            return;
        }

        // There is no confirmation step here: the add or remove request goes out at once, based on
        // the flag the user object had when the dialog was built.
        if (user.isRoomAdmin()) {
            manager.muteViewModel.removeRoomAdmin(manager.roomParams.getChatId(), manager.roomParams.getRoomId(), user.getUserId());
        } else {
            manager.muteViewModel.addRoomAdmin(manager.roomParams.getChatId(), manager.roomParams.getRoomId(), user.getUserId());
        }
    }

    @Override
    public void onMuteToggle(ChatUserInfo user) {
        if (user == null) {
            return;
        }

        // An already muted user gets a direct unmute confirmation; anyone else first picks a
        // duration in the wheel dialog.
        if (user.isMute()) {
            manager.showUnmuteDialog(user);
        } else {
            manager.showMuteTimeDialog(user);
        }
    }

    @Override
    public void onBanIpToggle(ChatUserInfo user) {
        if (user == null) {
            return;
        }

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (user.isBanIP()) {
            stringBuilder.append("是否确定解禁");
            stringBuilder.append(manager.highlightNickname(user.getNickname()));
            stringBuilder.append("设备？");
            // Code 3 makes showBanConfirmDialog call unbanIp, and code 4 below makes it call
            // banIp.
            manager.showBanConfirmDialog(user, 3, stringBuilder);
        } else {
            stringBuilder.append("是否确定禁止");
            stringBuilder.append(manager.highlightNickname(user.getNickname()));
            stringBuilder.append("IP？");
            manager.showBanConfirmDialog(user, 4, stringBuilder);
        }
    }

    @Override
    public void onBanDeviceToggle(ChatUserInfo user) {
        if (user == null) {
            return;
        }

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (user.isBanDevice()) {
            stringBuilder.append("是否确定解禁");
            stringBuilder.append(manager.highlightNickname(user.getNickname()));
            stringBuilder.append("设备？");
            // Codes 1 and 2 map to unbanDevice and banDevice in showBanConfirmDialog's switch.
            manager.showBanConfirmDialog(user, 1, stringBuilder);
        } else {
            stringBuilder.append("是否确定禁止");
            stringBuilder.append(manager.highlightNickname(user.getNickname()));
            stringBuilder.append("设备？");
            manager.showBanConfirmDialog(user, 2, stringBuilder);
        }
    }
}
