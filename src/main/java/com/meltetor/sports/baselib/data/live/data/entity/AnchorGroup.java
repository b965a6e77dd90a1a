/*
 * Forms a tree of groups: each node has an id, a name, a tournament id and child nodes of the same
 * type. children may be null, so code walking the tree must check it before recursing.
 */
package com.meltetor.sports.baselib.data.live.data.entity;

import java.io.Serializable;
import java.util.List;

public class AnchorGroup implements Serializable {
    private String liveGroupId;
    private String liveGroupName;
    private List<AnchorGroup> children;
    private String tournamentId;

    public String getLiveGroupId() {
        return liveGroupId;
    }

    public String getLiveGroupName() {
        return liveGroupName;
    }

    public List<AnchorGroup> getChildren() {
        return children;
    }

    public String getTournamentId() {
        return tournamentId;
    }
}
