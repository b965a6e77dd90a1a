/*
 * Read-only serializable notification with a title, content text and an int id that reads 0 when
 * absent.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class Notification implements Serializable {
    private String title;
    private String content;
    private int id;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }
}
