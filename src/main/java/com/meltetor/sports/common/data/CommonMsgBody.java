/*
 * Chat message record for a multi-type list. getItemType returns the type field, so the adapter
 * picks the item view by message type; TYPE_ENTER and TYPE_NOTICE are two known values. All fields
 * are plain bean properties. The getters for levelColor, userId and nickName pass the stored value
 * through DefaultV.orDefault. status, msgUid and isHistoryMsg are transient, so serializers that
 * honour the modifier skip them.
 */
package com.meltetor.sports.common.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.common.utils.DefaultV;

public class CommonMsgBody implements MultiItemEntity {

    public static final int TYPE_ENTER = 1; //进入直播间消息
    public static final int TYPE_NOTICE = 2; //公告消息

    private long id;
    private String roomId;
    private String userId;
    private String nickName;
    private String avatarUrl;
    private String content;
    private String level;
    private String levelIcon;
    private String levelColor;
    /**
     * Also serves as the list item type through getItemType; localType plays no part in that.
     */
    private int type;
    private String fromAccount;
    /**
     * Transient, so after deserialization it reads 0, whatever the sender held.
     */
    private transient int status;
    /**
     * Transient like status, so it reads null after deserialization.
     */
    private transient String msgUid;
    /**
     * Transient, so it is false after deserialization and has to be set again locally.
     */
    private transient boolean isHistoryMsg; //是否是历史消息
    private long sendTime;
    /**
     * Kept apart from type; getItemType ignores it, and toString leaves it out.
     */
    private int localType;
    private String link;
    /**
     * Held as a String, not a boolean, so callers compare text.
     */
    private String isLink;
    private String preLink;
    private String sufLink;

    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIsLink() {
        return isLink;
    }

    public void setIsLink(String isLink) {
        this.isLink = isLink;
    }

    public String getPreLink() {
        return preLink;
    }

    public void setPreLink(String preLink) {
        this.preLink = preLink;
    }

    public String getSufLink() {
        return sufLink;
    }

    public void setSufLink(String sufLink) {
        this.sufLink = sufLink;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isHistoryMsg() {
        return isHistoryMsg;
    }

    public void setHistoryMsg(boolean historyMsg) {
        isHistoryMsg = historyMsg;
    }

    public String getMsgUid() {
        return msgUid;
    }

    public void setMsgUid(String msgUid) {
        this.msgUid = msgUid;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    /**
     * Passes the stored value through DefaultV.orDefault; toString prints the raw field, so the
     * two can differ.
     */
    public String getLevelColor() {
        return DefaultV.orDefault(levelColor);
    }

    public void setLevelColor(String levelColor) {
        this.levelColor = levelColor;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Defaulted through DefaultV.orDefault like levelColor; toString shows the raw userId.
     */
    public String getUserId() {
        return DefaultV.orDefault(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Defaulted through DefaultV.orDefault; toString shows the raw nickName.
     */
    public String getNickName() {
        return DefaultV.orDefault(nickName);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Prints raw field values rather than the defaulted getter results, and leaves out localType,
     * link, isLink, preLink and sufLink.
     */
    @Override
    public String toString() {
        return "CommonMsgBody{" +
                "id=" + id +
                ", roomId='" + roomId + '\'' +
                ", userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", content='" + content + '\'' +
                ", level='" + level + '\'' +
                ", levelIcon='" + levelIcon + '\'' +
                ", levelColor='" + levelColor + '\'' +
                ", type=" + type +
                ", fromAccount='" + fromAccount + '\'' +
                ", status=" + status +
                ", msgUid='" + msgUid + '\'' +
                ", isHistoryMsg=" + isHistoryMsg +
                ", sendTime=" + sendTime +
                '}';
    }

    /**
     * Uses type, not localType. For example, a message with type 2 (TYPE_NOTICE) reports item type
     * 2 whatever its localType is.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
