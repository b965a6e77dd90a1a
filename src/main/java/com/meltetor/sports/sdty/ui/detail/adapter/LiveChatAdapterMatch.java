/*
 * Binds chat messages into two text fields, the sender's nickname and the message text, starting
 * from an empty list.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.sdty.R;

import java.util.ArrayList;

/** The floating chat lines over a match video: sender (the anchor marked) and text. */
public class LiveChatAdapterMatch extends BaseQuickAdapter<ChatMsgBody, BaseViewHolder> {

    private final Context context;
    private final String anchorUserId;
    private final String anchorLevelUrl;

    public LiveChatAdapterMatch(Context context, String anchorUserId, String anchorLevelUrl) {
        super(R.layout.sdty_item_chat, new ArrayList<>());
        this.context = context;
        this.anchorUserId = anchorUserId;
        this.anchorLevelUrl = anchorLevelUrl;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMsgBody item) {
        // A message counts as the anchor's only when its user id equals anchorUserId; a null
        // anchorUserId marks no one.
        boolean anchor = anchorUserId != null && anchorUserId.equals(item.getUserId());
        String name = item.getNickName() == null ? "" : item.getNickName();
        // The anchor's name gets a "[A] " prefix; a null nickname or null content shows as empty
        // text.
        helper.setText(R.id.sdty_chat_name, anchor ? "[A] " + name : name);
        helper.setText(R.id.sdty_chat_content, item.getContent() == null ? "" : item.getContent());
    }
}
