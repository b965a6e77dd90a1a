/*
 * Holds one community post or reply, both as public fields and through getters, and also serves as
 * a row of a multi-type list. getItemType returns itemViewType, which starts at 2 and changes only
 * through setItemViewType. clone makes an independent copy off the main thread, so a caller can
 * change the copy without touching the original list item.
 */
package com.meltetor.sports.sdty1.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.meltetor.sports.common.baserx.OnRxMainListener;
import com.meltetor.sports.common.baserx.OnRxSubListener;
import com.meltetor.sports.common.baserx.RxScheduler;
import com.meltetor.sports.common.data.bean.Vote;
import java.io.Serializable;
import java.util.List;

public class CommunityPost implements MultiItemEntity, Serializable {
    public String id;
    public String postId;
    public String replyId;
    public String userId;
    public String postUserId;
    public String nickname;
    public String headImgUrl;
    public String content;
    public String imgUrl;
    public String videoUrl;
    public String webShareUrl;
    public long circleId;
    public String circleName;
    public String circleIcon;
    public String createdDate;
    public String postDate;
    public String tempDate;
    public String status;
    public String reviewStatus;
    public int postType;
    public int commentStatus;
    public int likeCount;
    public int sonNum;
    public boolean isLike;
    public boolean attention;
    public boolean favorites;
    public List<String> postImgLists;
    public Vote vote;
    /**
     * latestPost nests another post of the same type, so copying and serialization walk into it as
     * well.
     */
    public CommunityPost latestPost;
    /**
     * Though private, unlike the public fields, this view type is still written and read by Gson,
     * so a clone keeps the row type of its source.
     */
    private int itemViewType = 2;

    /**
     * Copies the post with a Gson round trip on a background thread and hands the copy to the
     * listener on the main thread.
     */
    public static void clone(final CommunityPost post, OnRxMainListener<CommunityPost> listener) {
        // clone returns at once without waiting for the copy; the result reaches the caller only
        // through the listener.
        RxScheduler.runAsync(new OnRxSubListener<CommunityPost>() {
            @Override
            public CommunityPost onSubThread() {
                // A fresh Gson per call; the copy holds only what Gson writes and reads back, so
                // nested vote and latestPost come back as new objects rather than shared
                // references.
                Gson gson = new Gson();
                return gson.fromJson(gson.toJson(post), CommunityPost.class);
            }
        }, listener);
    }

    @Override
    public int getItemType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Only some fields have setters; the rest can be changed only through the public fields.
     */
    public String getPostId() {
        return postId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPostUserId() {
        return postUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWebShareUrl() {
        return webShareUrl;
    }

    public long getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCircleIcon() {
        return circleIcon;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getPostDate() {
        return postDate;
    }

    public String getTempDate() {
        return tempDate;
    }

    public void setTempDate(String tempDate) {
        this.tempDate = tempDate;
    }

    public String getStatus() {
        return status;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    /**
     * A post counts as reviewed unless its review status says pending ("0").
     */
    public boolean isReviewed() {
        // Equality is tested on the literal "0", so a null status counts as reviewed: "1" gives
        // true, null gives true, "0" gives false.
        return !"0".equals(reviewStatus);
    }

    public int getPostType() {
        return postType;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Setters change the count on this object only; a clone taken earlier keeps its old value.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getSonNum() {
        return sonNum;
    }

    public void setSonNum(int sonNum) {
        this.sonNum = sonNum;
    }

    /**
     * isLike and setLike wrap the public field isLike; writing the field directly has the same
     * effect.
     */
    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        this.isLike = like;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public boolean isFavorites() {
        return favorites;
    }

    public void setFavorites(boolean favorites) {
        this.favorites = favorites;
    }

    public List<String> getPostImgLists() {
        return postImgLists;
    }

    public Vote getVote() {
        return vote;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }
}
