/*
 * A Serializable holder of one room, with private fields behind one-line getters and setters plus
 * four public fields that are written directly. Every field is a String, an int or a MarkItem,
 * which is itself Serializable, so whole instances can pass through Java serialization. No method
 * derives one value from another, so callers decide whether the room's own value or the live value
 * is shown.
 */
package com.meltetor.sports.anchor;

import java.io.Serializable;

/**
 * An anchor's live room as lists show it. The live* fields are the values of the current live show,
 * copied over the room's own when present (AnchorMatchVM.fixData).
 */
public class AnchorInfo implements Serializable {
    private String anchorId;
    private String userId;
    /**
     * Separate from the public nickname field below. Java names are case-sensitive, so the two
     * hold different values, and setting one leaves the other unchanged.
     */
    private String nickName;
    private String headImageUrl;
    private String title;
    private String roomImg;
    private String screenShotUrl;
    private String thumbUrl;
    private String anchorHot;
    private String leagueId;
    private String liveType;
    private String playUrl;
    private String recordId;
    /**
     * An int flag that defaults to 0 when never set, while the String fields default to null.
     */
    private int isLive;
    private String isEnvelope;
    private int isGreenLive;
    /**
     * A String, unlike the int flags isLive and isGreenLive, so it has to be compared as text.
     */
    private String isGsing;
    /**
     * Null when the card has no corner mark; MarkItem.place says which corner the mark goes in.
     */
    private MarkItem mark;
    private String playAddr;
    private int isRobot;
    private String animUrl;

    /**
     * Public fields with no accessors. They stay null unless something assigns them, and assigning
     * them never changes the private fields above.
     */
    public String liveImage;
    public String liveHeadImage;
    public String liveTitle;
    /**
     * Public and distinct from the private nickName despite the near-identical name. Reads and
     * writes of it bypass any accessor.
     */
    public String nickname;

    public String getAnchorId() { return anchorId; }
    public void setAnchorId(String anchorId) { this.anchorId = anchorId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getHeadImageUrl() { return headImageUrl; }
    public void setHeadImageUrl(String headImageUrl) { this.headImageUrl = headImageUrl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getRoomImg() { return roomImg; }
    public void setRoomImg(String roomImg) { this.roomImg = roomImg; }
    public String getScreenShotUrl() { return screenShotUrl; }
    public void setScreenShotUrl(String screenShotUrl) { this.screenShotUrl = screenShotUrl; }
    public String getThumbUrl() { return thumbUrl; }
    public void setThumbUrl(String thumbUrl) { this.thumbUrl = thumbUrl; }
    public String getAnchorHot() { return anchorHot; }
    public void setAnchorHot(String anchorHot) { this.anchorHot = anchorHot; }
    public String getLeagueId() { return leagueId; }
    public void setLeagueId(String leagueId) { this.leagueId = leagueId; }
    public String getLiveType() { return liveType; }
    public void setLiveType(String liveType) { this.liveType = liveType; }
    public String getPlayUrl() { return playUrl; }
    public void setPlayUrl(String playUrl) { this.playUrl = playUrl; }
    public String getRecordId() { return recordId; }
    public void setRecordId(String recordId) { this.recordId = recordId; }
    public int getIsLive() { return isLive; }
    public void setIsLive(int isLive) { this.isLive = isLive; }
    public String getIsEnvelope() { return isEnvelope; }
    public void setIsEnvelope(String isEnvelope) { this.isEnvelope = isEnvelope; }
    public int getIsGreenLive() { return isGreenLive; }
    public void setIsGreenLive(int isGreenLive) { this.isGreenLive = isGreenLive; }
    public String getIsGsing() { return isGsing; }
    public void setIsGsing(String isGsing) { this.isGsing = isGsing; }
    public MarkItem getMark() { return mark; }
    public void setMark(MarkItem mark) { this.mark = mark; }
    public String getPlayAddr() { return playAddr; }
    public void setPlayAddr(String playAddr) { this.playAddr = playAddr; }
    public int getIsRobot() { return isRobot; }
    public void setIsRobot(int isRobot) { this.isRobot = isRobot; }
    public String getAnimUrl() { return animUrl; }
    public void setAnimUrl(String animUrl) { this.animUrl = animUrl; }
}
