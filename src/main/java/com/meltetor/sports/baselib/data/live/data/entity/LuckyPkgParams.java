package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class LuckyPkgParams implements Serializable {
    private String roomId;
    private String luckyPkgId;
    private int mount;
    private String chatId;
    private String anchorId;
    private String num;
    private String subType;
    private String type;

    public String getRoomId() {
        return roomId;
    }

    public String getLuckyPkgId() {
        return luckyPkgId;
    }

    public int getMount() {
        return mount;
    }

    public String getChatId() {
        return chatId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getNum() {
        return num;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }
}
