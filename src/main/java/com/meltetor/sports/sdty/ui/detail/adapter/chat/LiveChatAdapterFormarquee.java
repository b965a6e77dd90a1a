package com.meltetor.sports.sdty.ui.detail.adapter.chat;

import android.content.Context;

import com.meltetor.sports.sdty.ui.detail.adapter.LiveChatAdapterMatch;

/** The chat line scrolling in the match room's marquee: sender and text, as the floating chat lines show them. */
public class LiveChatAdapterFormarquee extends LiveChatAdapterMatch {

    public LiveChatAdapterFormarquee(Context context, String anchorUserId, String anchorLevelUrl) {
        super(context, anchorUserId, anchorLevelUrl);
    }
}
