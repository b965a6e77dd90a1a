package com.meltetor.sports.common.im;

/**
 * The IM setting of one room: its switch ("1" the room uses the new IM).
 */
public class GrayRoomSetting {
    private final String roomId;
    private String switchValue;

    public GrayRoomSetting(String roomId, String switchValue) {
        this.roomId = roomId;
        this.switchValue = switchValue;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSwitch() {
        return switchValue;
    }

    public void setSwitch(String switchValue) {
        this.switchValue = switchValue;
    }
}
