/*
 * Holds one chat message in a live room, stored as a Room row in table chat_msg_body and also
 * Serializable. It carries the sender's identity and levels, the text and its colors, link parts,
 * mount and image urls and times. The fields marked Ignore, tempTime, tag and indexPos, are not
 * columns, so they live only in memory and are lost when a message is read back. Room generates
 * the id on insert, and the long-taking constructor maps an id of 0 to null so that an insert
 * assigns a fresh one.
 */
package com.meltetor.sports.baselib.data.live;

import java.io.Serializable;
import java.util.List;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "chat_msg_body")
public class ChatMsgBody implements Serializable {
    /**
     * msgType is a plain int with no check here; any value is stored as given.
     */
    private int msgType;
    private String userId;
    /**
     * Stored as a column like every field not marked Ignore; Room saves a boolean as an integer.
     */
    private boolean historyMsg;
    private String pushTime;
    private String content;
    private String nickName;
    private String sign;
    private String msgUid;
    private String mountName;
    /**
     * Ignore: not a column, so it reads back as 0 on any message loaded from the table.
     */
    @Ignore
    private long tempTime;
    /**
     * Ignore: an in-memory slot for any object, never written to the table.
     */
    @Ignore
    private Object tag;
    /**
     * continuityStatus and count are strings, and no rule between them is kept here.
     */
    private String continuityStatus;
    private String count;
    /**
     * Boxed so it can be null: with autoGenerate, a null id on insert lets Room pick the next key,
     * while a set id is used as given.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    private int status;
    private String identity;
    /**
     * sendTime is a long and pushTime a string; this class computes neither from the other.
     */
    private long sendTime;
    private String sessionId;
    private String fromAccount;
    private String wealthLevel;
    private String nobleLevel;
    private String wealthImgUrl;
    private String linkUserId;
    /**
     * Ignore: a position kept only in memory, 0 after a reload.
     */
    @Ignore
    private int indexPos;
    private String multiple;
    private String qzNum;
    private String roomShowType;
    /**
     * contentColor, fontColor and colorBarrageBotColor are three separate color strings; setting
     * one leaves the others as they are.
     */
    private String contentColor;
    private String linkNickName;
    private String mountUrl;
    private String headUrl;
    private int experienceLevel;
    private String isLink;
    private String userType;
    private String userLevel;
    private String fontColor;
    /**
     * link, preLink and sufLink are three separate strings, each with its own getter and setter.
     */
    private String link;
    private String preLink;
    private String sufLink;
    /**
     * leftUrl, centerUrl and rightUrl are three independent url strings.
     */
    private String leftUrl;
    private String centerUrl;
    private String rightUrl;
    private String colorBarrageBotColor;

    /**
     * Room builds the rows it reads with this constructor and then fills the private columns
     * through the setters. The other constructor is marked Ignore, so Room does not use it.
     */
    public ChatMsgBody() {
    }

    /**
     * Builds a message from its main parts. Fields not listed here, such as sign, mountName,
     * pushTime, the other color and url fields and the wealth data, stay null, 0 or false until
     * set.
     */
    @Ignore
    public ChatMsgBody(long id, String sessionId, String userId, String nickName, String headUrl, int msgType,
                       String content, String fromAccount, String msgUid, String fontColor, int status,
                       String userType, String userLevel, long sendTime, String linkUserId,
                       String linkNickName, boolean historyMsg, String identity) {
        // An id of 0 becomes null so that an insert gets a generated key; any other value is kept
        // and used as the key. Example: 0L gives null, 42L gives 42.
        this.id = id == 0L ? null : id;
        this.sessionId = sessionId;
        this.userId = userId;
        this.nickName = nickName;
        this.headUrl = headUrl;
        this.msgType = msgType;
        this.content = content;
        this.fromAccount = fromAccount;
        this.msgUid = msgUid;
        this.fontColor = fontColor;
        this.status = status;
        this.userType = userType;
        this.userLevel = userLevel;
        this.sendTime = sendTime;
        this.linkUserId = linkUserId;
        this.linkNickName = linkNickName;
        this.historyMsg = historyMsg;
        this.identity = identity;
    }

    public String getColorBarrageBotColor() {
        return colorBarrageBotColor;
    }

    public void setColorBarrageBotColor(String colorBarrageBotColor) {
        this.colorBarrageBotColor = colorBarrageBotColor;
    }


    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isHistoryMsg() {
        return historyMsg;
    }

    public void setHistoryMsg(boolean historyMsg) {
        this.historyMsg = historyMsg;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMsgUid() {
        return msgUid;
    }

    public void setMsgUid(String msgUid) {
        this.msgUid = msgUid;
    }

    public String getMountName() {
        return mountName;
    }

    public void setMountName(String mountName) {
        this.mountName = mountName;
    }

    /**
     * Holds only what was set since the object was made or loaded, because tempTime is not stored.
     */
    public long getTempTime() {
        return tempTime;
    }

    public void setTempTime(long tempTime) {
        this.tempTime = tempTime;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * The object is kept as given and is lost once the message is read back from the database.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getContinuityStatus() {
        return continuityStatus;
    }

    public void setContinuityStatus(String continuityStatus) {
        this.continuityStatus = continuityStatus;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public Long getId() {
        return id;
    }

    /**
     * Setting an id before insert makes Room use it instead of generating one; null lets Room
     * generate it.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(String wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public String getNobleLevel() {
        return nobleLevel;
    }

    public void setNobleLevel(String nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public String getWealthImgUrl() {
        return wealthImgUrl;
    }

    public void setWealthImgUrl(String wealthImgUrl) {
        this.wealthImgUrl = wealthImgUrl;
    }

    public String getLinkUserId() {
        return linkUserId;
    }

    public void setLinkUserId(String linkUserId) {
        this.linkUserId = linkUserId;
    }

    /**
     * Not stored, so a message read back from the table reports 0.
     */
    public int getIndexPos() {
        return indexPos;
    }

    public void setIndexPos(int indexPos) {
        this.indexPos = indexPos;
    }

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public String getQzNum() {
        return qzNum;
    }

    public void setQzNum(String qzNum) {
        this.qzNum = qzNum;
    }

    public String getRoomShowType() {
        return roomShowType;
    }

    public void setRoomShowType(String roomShowType) {
        this.roomShowType = roomShowType;
    }

    public String getContentColor() {
        return contentColor;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public String getLinkNickName() {
        return linkNickName;
    }

    public void setLinkNickName(String linkNickName) {
        this.linkNickName = linkNickName;
    }

    public String getMountUrl() {
        return mountUrl;
    }

    public void setMountUrl(String mountUrl) {
        this.mountUrl = mountUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getExperienceLevel() {
        return experienceLevel;
    }

    public void setExperienceLevel(int experienceLevel) {
        this.experienceLevel = experienceLevel;
    }

    public String getIsLink() {
        return isLink;
    }

    public void setIsLink(String isLink) {
        this.isLink = isLink;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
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

    public String getLeftUrl() {
        return leftUrl;
    }

    public void setLeftUrl(String leftUrl) {
        this.leftUrl = leftUrl;
    }

    public String getCenterUrl() {
        return centerUrl;
    }

    public void setCenterUrl(String centerUrl) {
        this.centerUrl = centerUrl;
    }

    public String getRightUrl() {
        return rightUrl;
    }

    public void setRightUrl(String rightUrl) {
        // Like every getter and setter here, this reads or writes its field directly with no
        // checks, so null and empty strings pass through unchanged.
        this.rightUrl = rightUrl;
    }
}
