package com.meltetor.sports.common.update;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An update notice: version, channel, title, message and whether it is forced; passed to the update screens
 * as an extra.
 */
public class PkgInfo implements Serializable {
    private String channel;
    private String msg;
    private String title;
    private String version;
    /** 是否强制升级, under the key that VersionSQ reads it by: 1 forces the update. */
    @SerializedName("isUpgrade")
    private int forceFlag;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isForce() {
        return forceFlag == 1;
    }
}
