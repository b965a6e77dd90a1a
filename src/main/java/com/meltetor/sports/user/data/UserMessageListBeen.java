package com.meltetor.sports.user.data;

import java.util.Map;

/**
 * A message group in the message centre: type, latest text and unread count; map holds the jump target.
 */
public class UserMessageListBeen {

    private int id;
    private int type;
    private String title;
    private String content;
    private String differText;
    private int unreadCount;
    private String unReadNumText;
    public long senderUserId;
    public Map<String, String> map;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDifferText() {
        return differText;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getUnReadNumText() {
        return unReadNumText;
    }
}
