/*
 * Holds one chat user's id and nickname plus eight independent moderation and role flags, all
 * read-only. Each boolean reads false until it is filled, so a missing flag counts as not banned,
 * not muted and not an admin.
 */
package com.meltetor.sports.baselib.data.live;

import java.io.Serializable;
import java.util.List;

public class ChatUserInfo implements Serializable {
    private boolean banDevice;
    private String userId;
    private boolean banIP;
    private boolean muteForever;
    private boolean muteGlobal;
    private boolean kickOut;
    private boolean superAdmin;
    private boolean roomAdmin;
    private String nickname;
    /**
     * mute, muteGlobal and muteForever are separate values; nothing here combines them, so a
     * caller must test each one it needs.
     */
    private boolean mute;

    public boolean isBanDevice() {
        return banDevice;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isBanIP() {
        return banIP;
    }

    public boolean isMuteForever() {
        return muteForever;
    }

    public boolean isMuteGlobal() {
        return muteGlobal;
    }

    public boolean isKickOut() {
        return kickOut;
    }

    public boolean isSuperAdmin() {
        return superAdmin;
    }

    public boolean isRoomAdmin() {
        return roomAdmin;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isMute() {
        return mute;
    }
}
