/*
 * Carries a post id, its comment count and a liked state together, set either through the
 * three-argument constructor or through the setters after the empty one.
 */
package com.meltetor.sports.sdty1.ui.event;

public class InforCommentCountEvent {
    private int postId;
    private int commentCount;
    /**
     * Boxed, so it can be null, and it is null after the no-argument constructor, while both int
     * fields start at 0.
     */
    private Boolean liked;

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public Boolean getLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }
    public InforCommentCountEvent() {
    }

    public InforCommentCountEvent(int postId, int commentCount, Boolean liked) {
        this.postId = postId;
        this.commentCount = commentCount;
        this.liked = liked;
    }
}
