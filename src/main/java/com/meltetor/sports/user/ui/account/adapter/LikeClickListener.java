/*
 * On a tap, opens MDetActivity for messages of type 2 only, with the fixed title 点赞列表 and the
 * message's sender. It then posts the type on the KEY_USER_MESSAGE_READ bus so that listeners can
 * mark it read; any other type makes the tap do nothing.
 */
package com.meltetor.sports.user.ui.account.adapter;

import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.user.data.UserMessageListBeen;
import com.meltetor.sports.user.ui.account.activity.MDetActivity;

class LikeClickListener implements View.OnClickListener {



    @Override
    public void onClick(View v) {

        if (been.getType() == 2) {

            MDetActivity.start(adapter.context, "点赞列表", been.getType(), been.senderUserId);
            // 已读
            LiveEventBus.get("KEY_USER_MESSAGE_READ").post(been.getType());
        }

    }

    /**
     * Both fields must be set before the first tap: the adapter supplies the context handed to
     * MDetActivity, and the message supplies the type and sender.
     */
    UserMessageNewAdapter adapter;
    UserMessageListBeen been;

}
