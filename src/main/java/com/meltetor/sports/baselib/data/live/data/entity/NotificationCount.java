/*
 * Serializable holder of an unread count, a primitive int that reads 0 when unset.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class NotificationCount implements Serializable {
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }
}
