/*
 * Serializable pair of strings, a channel type and an anchor id, each null until its setter is
 * called and set independently of the other.
 */
package com.meltetor.sports.sdty1.data;

import java.io.Serializable;

public class LoginParams implements Serializable {
    private String channelType;
    private String anchorId;

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }
}
