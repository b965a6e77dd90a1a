/*
 * Holds one match's id, sport type and its list of match events.
 */
package com.meltetor.sports.baselib.data.match;

import java.io.Serializable;
import java.util.List;

public class FollowedResultBean implements Serializable {
    public MatchEventBean matchEventBean;
    public int matchId;
    public int sportType;
}
