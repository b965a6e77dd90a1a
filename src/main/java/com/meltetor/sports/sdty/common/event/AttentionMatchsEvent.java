/*
 * Event carrying a sport type and a list of match ids as public fields.
 */
package com.meltetor.sports.sdty.common.event;

import java.util.ArrayList;

public class AttentionMatchsEvent {

    public int sportType;
    public ArrayList<Integer> matchIds;

    public AttentionMatchsEvent(int type, ArrayList<Integer> matchIds) {
        this.sportType = type;
        this.matchIds = matchIds;
    }
}
