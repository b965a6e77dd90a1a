/*
 * Wheel-dialog click callback that dismisses the dialog and passes the picked value to the
 * manager's mute confirmation.
 */
package com.meltetor.sports.main.manager;

import android.view.View;

import com.meltetor.sports.baselib.data.live.ChatUserInfo;
import com.meltetor.sports.baselib.entity.StringWheel;
import com.meltetor.sports.baselib.widget.ColumnWheelDialog;

class MatchChatAdminManager$8 implements ColumnWheelDialog.OnClickCallBack<StringWheel> {
    ColumnWheelDialog wheelDialog;
    ChatUserInfo userInfo;

    MatchChatAdminManager manager;

    @Override
    public boolean onClick(View v, StringWheel data) {
        if (wheelDialog != null) {
            wheelDialog.dismiss();
        }
        // Integer.MAX_VALUE marks the permanent option; any other value, for example 60, goes to
        // confirmMute as the duration.
        if (data.getText() == Integer.MAX_VALUE) {
            manager.confirmPermanentMute(userInfo);
        } else {
            manager.confirmMute(userInfo, data.getText());
        }

        return false;
    }
}
