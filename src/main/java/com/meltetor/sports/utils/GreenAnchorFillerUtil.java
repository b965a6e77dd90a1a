package com.meltetor.sports.utils;

import com.meltetor.sports.common.utils.AndroidSpUtils;

/**
 * Which anchor list the live requests ask for: "1" fills the lists with the anchors for active users
 * while the server's active-user switch (SP "SP_Active_User_Switch") is on and the filler is enabled,
 * else "0". refresh() reads the switch again; reset() also enables the filler again.
 */
public class GreenAnchorFillerUtil {
    public static final GreenAnchorFillerUtil INSTANCE = new GreenAnchorFillerUtil();
    public static final GreenAnchorFillerUtil instance = INSTANCE;

    private boolean enabled = true;
    private boolean activeUserSwitch;

    private GreenAnchorFillerUtil() {
        refresh();
    }

    public void refresh() {
        // The switch is stored as the server sent it: a boolean, or a "1"/"true" text.
        Object value = AndroidSpUtils.getSp().getAll().get("SP_Active_User_Switch");
        activeUserSwitch = Boolean.TRUE.equals(value) || "1".equals(String.valueOf(value)) || "true".equals(String.valueOf(value));
    }

    public void reset() {
        enabled = true;
        refresh();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getListType() {
        return enabled && activeUserSwitch ? "1" : "0";
    }
}
