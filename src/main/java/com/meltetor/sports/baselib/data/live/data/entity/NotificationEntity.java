/*
 * Serializable wrapper around a list of Notification, returned as stored and possibly null.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class NotificationEntity implements Serializable {
    private List<Notification> list;

    public List<Notification> getList() {
        return list;
    }
}
