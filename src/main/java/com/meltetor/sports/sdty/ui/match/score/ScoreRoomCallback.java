/*
 * Abstract ICallback base that holds a room id passed at construction and leaves the callback
 * methods to subclasses.
 */
package com.meltetor.sports.sdty.ui.match.score;

import com.meltetor.sports.common.im.iminterface.ICallback;

public abstract class ScoreRoomCallback implements ICallback {
    private String roomId;

    public ScoreRoomCallback(String roomId){
        this.roomId = roomId;
    }


}
