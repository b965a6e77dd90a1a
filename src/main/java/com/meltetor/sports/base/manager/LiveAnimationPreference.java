package com.meltetor.sports.base.manager;

import com.meltetor.sports.common.utils.SpUtil;

/**
 * The user's live-room animation switches (entrance "ID_show_enter_room_animation", gifts
 * "ID_show_gift_animation", ...) kept in SP under their ids; each is on until turned off.
 */
public class LiveAnimationPreference {

    private LiveAnimationPreference() {
    }

    public static boolean isEnabled(String id) {
        return SpUtil.getBoolean(id, true);
    }

    public static void setEnabled(String id, boolean enabled) {
        SpUtil.putBoolean(id, enabled);
    }
}
