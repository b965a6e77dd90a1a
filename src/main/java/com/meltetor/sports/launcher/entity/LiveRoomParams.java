package com.meltetor.sports.launcher.entity;

public class LiveRoomParams implements java.io.Serializable {
    private java.lang.String anchorHeadUrl;
    private int anchorHot;
    private java.lang.String anchorId;
    private java.lang.String anchorLevelUrl;
    private java.lang.String anchorName;
    private java.lang.String anchorUserId;
    private java.lang.String chatId;
    private java.lang.String liveUUID;
    private java.lang.String matchId;
    private java.lang.String roomId;
    private java.lang.String roomRecordId;
    private int screenWidth;
    private boolean sportId;
    private java.lang.String stb;
    private java.lang.String title;
    private int videoHeight;
    private int randomUserId;
    private java.lang.String roomNotice;
    private java.lang.String showImType;
    private boolean test;

    public java.lang.String getAnchorHeadUrl() {
        return anchorHeadUrl;
    }
    public int getAnchorHot() {
        return anchorHot;
    }
    public java.lang.String getAnchorId() {
        return anchorId;
    }
    public java.lang.String getAnchorLevelUrl() {
        return anchorLevelUrl;
    }
    public java.lang.String getAnchorName() {
        return anchorName;
    }
    public java.lang.String getAnchorUserId() {
        return anchorUserId;
    }
    public java.lang.String getChatId() {
        return chatId;
    }
    public java.lang.String getLiveUUID() {
        return liveUUID;
    }
    public java.lang.String getMatchId() {
        return matchId;
    }
    public java.lang.String getRoomId() {
        return roomId;
    }
    public java.lang.String getRoomRecordId() {
        return roomRecordId;
    }
    public int getScreenWidth() {
        return screenWidth;
    }
    public boolean getSportId() {
        return sportId;
    }
    public java.lang.String getStb() {
        return stb;
    }
    public java.lang.String getTitle() {
        return title;
    }
    public int getVideoHeight() {
        return videoHeight;
    }
    public void setAnchorId(java.lang.String p0) {
        this.anchorId = p0;
    }
    public void setChatId(java.lang.String p0) {
        this.chatId = p0;
    }
    public void setLiveUUID(int p0) {
    }
    public void setMatchId(boolean p0) {
    }
    public void setRandomUserId(int p0) {
        this.randomUserId = p0;
    }
    public void setRoomId(java.lang.String p0) {
        this.roomId = p0;
    }
    public void setRoomNotice(java.lang.String p0) {
        this.roomNotice = p0;
    }
    public void setRoomRecordId(java.lang.String p0) {
        this.roomRecordId = p0;
    }
    public void setScreenWidth(int p0) {
        this.screenWidth = p0;
    }
    public void setShowImType(java.lang.String p0) {
        this.showImType = p0;
    }
    public void setSportId(java.lang.String p0) {
    }
    public void setStb(java.lang.String p0) {
        this.stb = p0;
    }
    public void setTest(boolean p0) {
        this.test = p0;
    }
    public void setTitle(java.lang.String p0) {
        this.title = p0;
    }
    public void setVideoHeight(int p0) {
        this.videoHeight = p0;
    }
    public void setAnchorUserId(java.lang.String p0) {
        this.anchorUserId = p0;
    }
    public void setAnchorName(java.lang.String p0) {
        this.anchorName = p0;
    }
    public void setAnchorHeadUrl(java.lang.String p0) {
        this.anchorHeadUrl = p0;
    }
    public void setAnchorLevelUrl(java.lang.String p0) {
        this.anchorLevelUrl = p0;
    }
}
