/*
 * Serializable holder of one live room's state, filled through setters and read through getters
 * with no logic beyond storing. Nothing is checked on set: empty or null ids are kept as given,
 * and unset fields read as null, 0 or false. The ids are strings, so a caller holding numeric ids
 * converts them first; liveUUID alone also takes an int.
 */
package com.meltetor.sports.launcher.entity;

/** What a live room's screens share: the anchor, room, chat and match ids and the player's size. */
public class LiveRoomParams implements java.io.Serializable {
    /**
     * With no serialVersionUID declared, Java computes one from the fields and methods, so
     * changing this class makes instances serialized before the change unreadable.
     */
    private java.lang.String anchorHeadUrl;
    private java.lang.String anchorHot;
    private java.lang.String anchorId;
    private java.lang.String anchorLevelUrl;
    private java.lang.String anchorName;
    private java.lang.String anchorUserId;
    private java.lang.String chatId;
    private java.lang.String liveUUID;
    private java.lang.String matchId;
    private java.lang.String roomId;
    private java.lang.String roomRecordId;
    /**
     * The width here and videoHeight are plain ints with no range check; both read as 0 until set.
     */
    private int screenWidth;
    private java.lang.String sportId;
    private java.lang.String stb;
    private java.lang.String title;
    private int videoHeight;
    /**
     * Stays 0 until setRandomUserId is called, so zero cannot be told apart from an unset value.
     */
    private int randomUserId;
    private java.lang.String roomNotice;
    private java.lang.String showImType;
    private boolean test;

    public java.lang.String getAnchorHeadUrl() {
        return anchorHeadUrl;
    }
    public java.lang.String getAnchorHot() {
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
    public java.lang.String getSportId() {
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
    public void setAnchorId(java.lang.String anchorId) {
        this.anchorId = anchorId;
    }
    public void setChatId(java.lang.String chatId) {
        this.chatId = chatId;
    }
    /**
     * Stores the number as decimal text, so 42 becomes "42" and -7 becomes "-7"; getLiveUUID then
     * returns the same kind of String the String overload stores.
     */
    public void setLiveUUID(int liveUUID) {
        this.liveUUID = String.valueOf(liveUUID);
    }
    /**
     * Stores the reference as given, null included; whichever overload is called last decides the
     * value.
     */
    public void setLiveUUID(java.lang.String liveUUID) {
        this.liveUUID = liveUUID;
    }
    public void setMatchId(java.lang.String matchId) {
        this.matchId = matchId;
    }
    public void setRandomUserId(int randomUserId) {
        this.randomUserId = randomUserId;
    }
    public void setRoomId(java.lang.String roomId) {
        this.roomId = roomId;
    }
    public void setRoomNotice(java.lang.String roomNotice) {
        this.roomNotice = roomNotice;
    }
    public void setRoomRecordId(java.lang.String roomRecordId) {
        this.roomRecordId = roomRecordId;
    }
    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }
    public void setShowImType(java.lang.String showImType) {
        this.showImType = showImType;
    }
    public void setSportId(java.lang.String sportId) {
        this.sportId = sportId;
    }
    public void setStb(java.lang.String stb) {
        this.stb = stb;
    }
    public void setTest(boolean test) {
        this.test = test;
    }
    public void setTitle(java.lang.String title) {
        this.title = title;
    }
    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
    public void setAnchorUserId(java.lang.String anchorUserId) {
        this.anchorUserId = anchorUserId;
    }
    public void setAnchorName(java.lang.String anchorName) {
        this.anchorName = anchorName;
    }
    public void setAnchorHeadUrl(java.lang.String anchorHeadUrl) {
        this.anchorHeadUrl = anchorHeadUrl;
    }
    public void setAnchorLevelUrl(java.lang.String anchorLevelUrl) {
        this.anchorLevelUrl = anchorLevelUrl;
    }
    public int getRandomUserId() {
        return randomUserId;
    }
    public java.lang.String getRoomNotice() {
        return roomNotice;
    }
    public java.lang.String getShowImType() {
        return showImType;
    }
    public boolean isTest() {
        return test;
    }
}
