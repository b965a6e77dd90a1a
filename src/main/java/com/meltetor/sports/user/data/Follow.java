/*
 * Holds one user of a follow or fan list, with a numeric userId and int counts, read through
 * getters only.
 */
package com.meltetor.sports.user.data;

/**
 * A user in a follow or fan list.
 */
public class Follow {

    private long userId;
    private String nickname;
    private String headImgUrl;
    private boolean isAnchor;
    private boolean isAuthor;
    private boolean isAttention;
    private boolean mutualConcern;
    /**
     * The counts are int here, unlike the text counts of AttentionItemData.
     */
    private int fansCount;
    private int postCount;

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    /**
     * The boolean flags use getIsX getters, except mutualConcern, which uses isMutualConcern.
     */
    public boolean getIsAnchor() {
        return isAnchor;
    }

    public boolean getIsAuthor() {
        return isAuthor;
    }

    public boolean getIsAttention() {
        return isAttention;
    }

    public boolean isMutualConcern() {
        return mutualConcern;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getPostCount() {
        return postCount;
    }
}
