package com.meltetor.sports.common.im;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The gray roll-out state of the new IM, as the server pushes it: the gray value ("1" every room on
 * the new IM, "2" none, anything else the old one) and the gray room, the IM type of each open match
 * room, and whether the rooms must be joined again after a change.
 */
public class GrayImHelper {
    private static final GrayImHelper INSTANCE = new GrayImHelper();

    private String grayValue = "";
    private String grayRoomId = "";
    private String defaultSwitch = "1";
    private boolean rejoinChatRoom;
    private final Map<String, GrayRoomSetting> roomSettings = new HashMap<>();

    public static GrayImHelper getInstance() {
        return INSTANCE;
    }

    public String getGrayValue() {
        return grayValue;
    }

    public void setGrayValue(String grayValue) {
        this.grayValue = grayValue == null ? "" : grayValue;
    }

    public String getGrayRoomId() {
        return grayRoomId;
    }

    public void setGrayRoomId(String grayRoomId) {
        this.grayRoomId = grayRoomId == null ? "" : grayRoomId;
    }

    /** The global switch: the pushed gray value. */
    public String getGraySwitch() {
        return grayValue;
    }

    /** Same as getGraySwitch. */
    public String getGrayStatus() {
        return grayValue;
    }

    /** A changed gray value means the joined rooms must be joined again on the client now in use. */
    public void setGraySwitch(boolean changed) {
        if (changed) {
            rejoinChatRoom = true;
        }
    }

    public String getDefaultSwitch() {
        return defaultSwitch;
    }

    public void setDefaultSwitch(String defaultSwitch) {
        this.defaultSwitch = defaultSwitch;
    }

    public boolean isRejoinChatRoom() {
        return rejoinChatRoom;
    }

    public void setRejoinChatRoom(boolean rejoin) {
        this.rejoinChatRoom = rejoin;
    }

    /** The setting of a room: its own IM type when it is an open match, "1" for the pushed gray room. */
    public GrayRoomSetting getRoomSetting(String roomId) {
        GrayRoomSetting setting = roomSettings.get(roomId);
        if (setting == null && !TextUtils.isEmpty(roomId) && roomId.equals(grayRoomId)) {
            return new GrayRoomSetting(roomId, "1");
        }
        return setting;
    }

    /** An open match room and the IM type its match names. */
    public void addMatch(String matchId, String showImType) {
        roomSettings.put(matchId, new GrayRoomSetting(matchId, showImType));
    }

    public void addMatch(String matchId, int showImType) {
        addMatch(matchId, String.valueOf(showImType));
    }

    public void removeMatch(String matchId) {
        roomSettings.remove(matchId);
    }
}
