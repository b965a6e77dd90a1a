/*
 * Mutable serializable parameter bundle naming a room, chat, anchor and lucky package, with an int
 * mount and a string num. Every field except subType and type has both a getter and a setter.
 * Those two are read-only, so this class gives no way to set them.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class LuckyPkgParams implements Serializable {
    private String roomId;
    private String luckyPkgId;
    /**
     * A primitive int that reads 0 when unset, while num beside it is a string that reads null.
     */
    private int mount;
    private String chatId;
    private String anchorId;
    private String num;
    private String subType;
    private String type;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getLuckyPkgId() {
        return luckyPkgId;
    }

    public void setLuckyPkgId(String luckyPkgId) {
        this.luckyPkgId = luckyPkgId;
    }

    public int getMount() {
        return mount;
    }

    public void setMount(int mount) {
        this.mount = mount;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }
}
