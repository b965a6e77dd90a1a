package com.meltetor.sports.anchor;

public class Anchor {
    private java.lang.String anchorId;
    private java.lang.String nickName;

    public java.lang.String getAnchorId() {
        return anchorId;
    }
    public java.lang.String getNickName() {
        return nickName;
    }
}
