/*
 * Holds the interaction state of one item: its id, comment and like counts, like and favorite
 * flags, and a share url. Each field is a plain get/set pair with no checks, so counts can be set
 * negative and the flags start false until set.
 */
package com.meltetor.sports.sdty1.data;

import java.io.Serializable;

public class InfoFunctionItemData implements Serializable {
    private String id;
    private int commentCount;
    private int likeCount;
    private boolean like;
    private boolean favorite;
    private String webShareUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getWebShareUrl() {
        return webShareUrl;
    }

    public void setWebShareUrl(String webShareUrl) {
        this.webShareUrl = webShareUrl;
    }
}
