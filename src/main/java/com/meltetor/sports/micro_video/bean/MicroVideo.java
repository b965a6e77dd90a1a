/*
 * Holds one short video as Gson decodes it from JSON, each field bound to its JSON key by
 * SerializedName, with the author nested as User. Ids, urls and all four counts stay strings as
 * they arrive; only width and high are numbers. The only setters are for the like, comment and
 * share counts, the like and favourite flags and the author's follow flag, so a screen can update
 * these in place after an action without reloading the video.
 */
package com.meltetor.sports.micro_video.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 小视频: one short video with its author and its like, comment and share counts.
 */
public class MicroVideo implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("userId")
    private String userId;
    @SerializedName("title")
    private String title;
    @SerializedName("playUrl")
    private String playUrl;
    @SerializedName("coverPicture")
    private String coverPicture;
    @SerializedName("webShareUrl")
    private String webShareUrl;
    /**
     * A count is kept as text; a caller that adds to it must parse it first and write back a
     * string.
     */
    @SerializedName("likeCount")
    private String likeCount;
    @SerializedName("commentCount")
    private String commentCount;
    @SerializedName("sharesCount")
    private String sharesCount;
    @SerializedName("pageViews")
    private String pageViews;
    /**
     * Width and high stay 0 when the answer lacks them.
     */
    @SerializedName("width")
    private int width;
    @SerializedName("high")
    private int high;
    @SerializedName("like")
    private boolean like;
    @SerializedName("favorite")
    private boolean favorite;
    @SerializedName("deleted")
    private boolean deleted;
    /**
     * Gson creates this class through its implicit no-argument constructor, so this empty User
     * remains when the answer carries no user key, and getUser then does not return null.
     */
    @SerializedName("user")
    private User user = new User();

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public String getWebShareUrl() {
        return webShareUrl;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getSharesCount() {
        return sharesCount;
    }

    public void setSharesCount(String sharesCount) {
        this.sharesCount = sharesCount;
    }

    public String getPageViews() {
        return pageViews;
    }

    public int getWidth() {
        return width;
    }

    public int getHigh() {
        return high;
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

    public boolean isDeleted() {
        return deleted;
    }

    public User getUser() {
        return user;
    }

    /**
     * The video's author.
     */
    public static class User implements Serializable {
        /**
         * attentionStatus is the author's follow flag as sent; its setter lets a follow or
         * unfollow show without a reload.
         */
        @SerializedName("headImgUrl")
        private String headImgUrl;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("attentionStatus")
        private boolean attentionStatus;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public boolean isAttentionStatus() {
            return attentionStatus;
        }

        public void setAttentionStatus(boolean attentionStatus) {
            this.attentionStatus = attentionStatus;
        }
    }
}
