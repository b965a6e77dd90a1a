/*
 * Wheel-dialog click callback that only dismisses the dialog and returns false, whatever value was
 * picked.
 */
package com.meltetor.sports.main.manager;

import android.view.View;

import com.meltetor.sports.baselib.entity.StringWheel;
import com.meltetor.sports.baselib.widget.ColumnWheelDialog;

class MatchChatAdminManager$7 implements ColumnWheelDialog.OnClickCallBack<StringWheel> {
    ColumnWheelDialog wheelDialog;

    @Override
    public boolean onClick(View v, StringWheel data) {
        if (wheelDialog != null) {
            wheelDialog.dismiss();
        }

        return false;
    }
}
