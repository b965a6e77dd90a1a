package com.meltetor.sports.common.im;

/**
 * Maps a chat room id to the room id push messages of that IM client use.
 */
public class GetPushRoomId {

    public String getPushRoomId(String roomId) {
        return roomId;
    }
}
