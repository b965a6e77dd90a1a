package com.meltetor.sports.sdty.ui.detail.adapter.chat;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.sdty.R;

import java.util.ArrayList;

/** The chat line scrolling in the match room's marquee: sender and text. */
public class LiveChatAdapterFormarquee extends BaseQuickAdapter<ChatMsgBody, BaseViewHolder> {

    private final Context context;
    private final String anchorUserId;
    private final String anchorLevelUrl;

    public LiveChatAdapterFormarquee(Context context, String anchorUserId, String anchorLevelUrl) {
        super(R.layout.sdty_item_chat, new ArrayList<>());
        this.context = context;
        this.anchorUserId = anchorUserId;
        this.anchorLevelUrl = anchorLevelUrl;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMsgBody item) {
        boolean anchor = anchorUserId != null && anchorUserId.equals(item.getUserId());
        String name = item.getNickName() == null ? "" : item.getNickName();
        helper.setText(R.id.sdty_chat_name, anchor ? "[A] " + name : name);
        helper.setText(R.id.sdty_chat_content, item.getContent() == null ? "" : item.getContent());
    }
}
