package com.meltetor.sports.base.event;

import java.util.List;

/**
 * Notified with the admin list and when admin mode toggles.
 */
public interface LiveChatAdminEventListener {
    void onAdminsUpdated(List<String> admins);
    void onAdminModeChanged(boolean enabled);
}
