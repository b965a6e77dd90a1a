/*
 * Holds one comment as received: author, text, like state and attached media. All fields are plain
 * and change only through setters. CommentHelper builds each list line from nickName and meReply.
 */
package com.meltetor.sports.sdty1.ui.personal.bean.info;

import java.io.Serializable;
import java.util.List;

public class InfoCommentBean implements Serializable {
    /**
     * The comment's own id is a String, while mainCommentId is an int, so comparing the two needs
     * a conversion.
     */
    private String commenId;
    private int mainCommentId;
    private int commentType;
    private String newsId;
    private String userId;
    private String nickName;
    private String headImgUrl;
    private String createdDate;
    /**
     * The text CommentHelper shows after the nickname and a full-width colon.
     */
    private String meReply;
    private String title;
    private int type;
    private int mediaType;
    /**
     * Kept apart from isLike; nothing here updates the count when the flag changes.
     */
    private int likeCount;
    /**
     * Read through isIsLike and written through setIsLike, the same accessor names InfoNews uses
     * for its like flag.
     */
    private boolean isLike;
    /**
     * Three separate image fields as well as the imgUrl list; nothing here keeps them in step.
     */
    private String imgUrl1;
    private String imgUrl2;
    private String imgUrl3;
    /**
     * Must hold a serializable List implementation, or serializing the bean fails.
     */
    private List<String> imgUrl;
    /**
     * Video fields are independent of the image fields, and either group may be null.
     */
    private String videoUrl;
    private String videoCoverUrl;

    public String getCommenId() {
        return commenId;
    }

    public void setCommenId(String commenId) {
        this.commenId = commenId;
    }

    public int getMainCommentId() {
        return mainCommentId;
    }

    public void setMainCommentId(int mainCommentId) {
        this.mainCommentId = mainCommentId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getMeReply() {
        return meReply;
    }

    public void setMeReply(String meReply) {
        this.meReply = meReply;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public String getImgUrl1() {
        return imgUrl1;
    }

    public void setImgUrl1(String imgUrl1) {
        this.imgUrl1 = imgUrl1;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

    public String getImgUrl3() {
        return imgUrl3;
    }

    public void setImgUrl3(String imgUrl3) {
        this.imgUrl3 = imgUrl3;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }
}
