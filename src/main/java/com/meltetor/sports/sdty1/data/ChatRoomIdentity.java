/*
 * Carries a user's three chat-room roles, admin, anchor and room manager, as strings rather than
 * booleans, so callers compare the text values themselves; each stays null until set.
 */
package com.meltetor.sports.sdty1.data;

import java.io.Serializable;

public class ChatRoomIdentity implements Serializable {
    private String isAdmin;
    private String isAnchor;
    private String isRoomManager;

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(String isAnchor) {
        this.isAnchor = isAnchor;
    }

    public String getIsRoomManager() {
        return isRoomManager;
    }

    public void setIsRoomManager(String isRoomManager) {
        this.isRoomManager = isRoomManager;
    }
}
