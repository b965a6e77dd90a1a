/*
 * Serializable wrapper for one content string, readable and writable, with no checks and no
 * default beyond null.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class LiveSearchPopular implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
