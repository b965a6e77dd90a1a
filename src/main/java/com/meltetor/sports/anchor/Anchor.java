package com.meltetor.sports.anchor;

/**
 * An anchor covering a hot match: id, name and avatar.
 */
public class Anchor {
    private String anchorId;
    private String nickname;
    private String headImageUrl;

    public String getAnchorId() {
        return anchorId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }
}
