/*
 * Carries one item of a live-room pack: its id, name, type, user status, selection flag, sort key
 * and count, plus an animation URL and three barrage-image URLs. There are no setters and no
 * constructor that takes values, so every field keeps its default (null, 0 or false) unless it is
 * filled from outside by reflection or deserialization.
 */
package com.meltetor.sports.baselib.data.match;

import java.io.Serializable;
import java.util.List;

public class LivePackData implements Serializable {
    private String articleId;
    private String name;
    private String animationUrl;
    private int articleType;
    private int userStatus;
    private boolean selected;
    /**
     * The sort key is kept as text, so a string comparison puts "10" before "9".
     */
    private String sorted;
    private String colorBarrageLeftUrl;
    private String colorBarrageBottomUrl;
    private String colorBarrageRightUrl;
    /**
     * The count is kept as text as received and must be parsed before any arithmetic.
     */
    private String count;

    public String getArticleId() {
        return articleId;
    }

    public String getName() {
        return name;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public int getArticleType() {
        return articleType;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getSorted() {
        return sorted;
    }

    public String getColorBarrageLeftUrl() {
        return colorBarrageLeftUrl;
    }

    public String getColorBarrageBottomUrl() {
        return colorBarrageBottomUrl;
    }

    public String getColorBarrageRightUrl() {
        return colorBarrageRightUrl;
    }

    public String getCount() {
        return count;
    }
}
