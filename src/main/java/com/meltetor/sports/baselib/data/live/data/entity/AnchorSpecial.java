package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Describes one item by image, type and several target values: anchorId, matchType and matchId,
 * newsType and newsId, and url. All are strings, and nothing here decides which target applies for
 * a given type, so callers branch on type themselves.
 */
public class AnchorSpecial implements Serializable {
    private String image;
    private String type;
    private String anchorId;
    private String matchType;
    private String matchId;
    private String newsType;
    private String newsId;
    private String url;

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getMatchType() {
        return matchType;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getNewsType() {
        return newsType;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getUrl() {
        return url;
    }
}
