package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;

/** A live room in the live tab's hot list. */
public class MatchLiveEntity implements Serializable {
    private String anchorId;
    private String nickName;
    private String title;

    public String getAnchorId() {
        return anchorId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTitle() {
        return title;
    }
}
