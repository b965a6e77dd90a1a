/*
 * Describes a news item: title and image address as strings, and a media type code and comment
 * count as ints that read 0 until filled.
 */
package com.meltetor.sports.baselib.data.live.data.anchor.data;

import java.io.Serializable;
import java.util.List;

public class AnchorScheduleNews implements Serializable {
    private String title;
    private String imgUrl;
    private int mediaType;
    private int commentCount;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
