/*
 * Describes a related video by title, cover image address and id, all read-only strings.
 */
package com.meltetor.sports.baselib.data.live.data;

import java.io.Serializable;
import java.util.List;

public class LiveAboutVideo implements Serializable {
    private String title;
    private String coverUrl;
    private String id;

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getId() {
        return id;
    }
}
