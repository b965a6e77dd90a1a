/*
 * Serializable profile of one user, as returned by the personal-info request. It holds identity,
 * display images, many per-category counters and role flags, all behind plain getters and setters
 * with no checks. AnchorApplyInfoHelper reads only isAnchor() from it. PersonalInfoHelper hands
 * out a freshly built instance until a load succeeds, so on that default object every string is
 * null, every count 0 and every flag false. Role flags come in two shapes, ints (editor, prophecy
 * author, news admin) and booleans (anchor, attention, author), which callers test differently.
 */
package com.meltetor.sports.sdty1.data;

import java.io.Serializable;

public class PersonalInfo implements Serializable {
    /**
     * A string id kept alongside the numeric userId; nothing in this class keeps the two in step
     * or derives one from the other.
     */
    private String id;
    /**
     * A primitive long, so an unset value reads as 0 rather than null, and this class cannot tell
     * it apart from a real id of 0.
     */
    private long userId;
    private String nickname;
    private String headImgUrl;
    private String background;
    /**
     * Stored as the string it arrives as; no date parsing or format check happens here.
     */
    private String createTime;
    private String personalDesc;
    private String levelImg;
    /**
     * Spelled nobiliyImg in the field, getter and setter alike, so a rename must change all three
     * and every caller of the accessors.
     */
    private String nobiliyImg;
    private String wealthLevelImg;
    private String anchorId;
    /**
     * Every counter from here on is a primitive int starting at 0. Nothing rejects a negative
     * value or checks counters against each other. For example, commentAndReplyCount is stored
     * independently of commentCount and is not their sum.
     */
    private int articleCount;
    private int commentAndReplyCount;
    private int commentCount;
    private int dynamicCount;
    private int fansCount;
    private int favoriteCount;
    private int focusCount;
    private int footprintCount;
    private int informationCount;
    /**
     * isEditor, isProphecyAuthor and isNewsAdmin are ints, not booleans, so their accessors are
     * getIsEditor() and so on and callers compare numbers. This class does not define which values
     * mean yes; a default instance holds 0 in all three.
     */
    private int isEditor;
    private int isProphecyAuthor;
    private int isNewsAdmin;
    /**
     * The news-prefixed counters are separate fields from commentCount, favoriteCount and
     * footprintCount; setting one pair never updates the other.
     */
    private int newsCommentCount;
    private int newsFavoriteCount;
    private int newsFootprintCount;
    private int postCount;
    private int videoCount;
    /**
     * The flag AnchorApplyInfoHelper tests. It is false both for a user who is not an anchor and
     * for an instance never filled from a response.
     */
    private boolean anchor;
    private boolean attention;
    /**
     * Like anchor and attention, a plain boolean defaulting to false, unrelated to the int
     * isProphecyAuthor flag above.
     */
    private boolean author;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPersonalDesc() {
        return personalDesc;
    }

    public void setPersonalDesc(String personalDesc) {
        this.personalDesc = personalDesc;
    }

    public String getLevelImg() {
        return levelImg;
    }

    public void setLevelImg(String levelImg) {
        this.levelImg = levelImg;
    }

    public String getNobiliyImg() {
        return nobiliyImg;
    }

    public void setNobiliyImg(String nobiliyImg) {
        this.nobiliyImg = nobiliyImg;
    }

    public String getWealthLevelImg() {
        return wealthLevelImg;
    }

    public void setWealthLevelImg(String wealthLevelImg) {
        this.wealthLevelImg = wealthLevelImg;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public int getCommentAndReplyCount() {
        return commentAndReplyCount;
    }

    public void setCommentAndReplyCount(int commentAndReplyCount) {
        this.commentAndReplyCount = commentAndReplyCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public void setFocusCount(int focusCount) {
        this.focusCount = focusCount;
    }

    public int getFootprintCount() {
        return footprintCount;
    }

    public void setFootprintCount(int footprintCount) {
        this.footprintCount = footprintCount;
    }

    public int getInformationCount() {
        return informationCount;
    }

    public void setInformationCount(int informationCount) {
        this.informationCount = informationCount;
    }

    /**
     * Returns the raw int; there is no boolean isEditor() accessor, so a caller must compare this
     * against a number.
     */
    public int getIsEditor() {
        return isEditor;
    }

    public void setIsEditor(int isEditor) {
        this.isEditor = isEditor;
    }

    public int getIsProphecyAuthor() {
        return isProphecyAuthor;
    }

    public void setIsProphecyAuthor(int isProphecyAuthor) {
        this.isProphecyAuthor = isProphecyAuthor;
    }

    public int getIsNewsAdmin() {
        return isNewsAdmin;
    }

    public void setIsNewsAdmin(int isNewsAdmin) {
        this.isNewsAdmin = isNewsAdmin;
    }

    public int getNewsCommentCount() {
        return newsCommentCount;
    }

    public void setNewsCommentCount(int newsCommentCount) {
        this.newsCommentCount = newsCommentCount;
    }

    public int getNewsFavoriteCount() {
        return newsFavoriteCount;
    }

    public void setNewsFavoriteCount(int newsFavoriteCount) {
        this.newsFavoriteCount = newsFavoriteCount;
    }

    public int getNewsFootprintCount() {
        return newsFootprintCount;
    }

    public void setNewsFootprintCount(int newsFootprintCount) {
        this.newsFootprintCount = newsFootprintCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public boolean isAuthor() {
        return author;
    }

    public void setAuthor(boolean author) {
        this.author = author;
    }
}
