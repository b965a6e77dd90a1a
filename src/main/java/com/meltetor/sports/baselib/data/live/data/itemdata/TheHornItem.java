/*
 * Read-only serializable item holding a content string and its creation time, which is also kept
 * as a string.
 */
package com.meltetor.sports.baselib.data.live.data.itemdata;

import java.io.Serializable;
import java.util.List;

public class TheHornItem implements Serializable {
    private String content;
    private String createTime;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
