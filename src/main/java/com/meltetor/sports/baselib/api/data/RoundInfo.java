/*
 * One group of rounds: a group name and id, and the RoundItem list belonging to it.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class RoundInfo implements Serializable {
    private String groupName;
    /**
     * The getter returns this list as stored, not a copy.
     */
    private List<RoundItem> roundList;
    private String groupId;

    public String getGroupName() {
        return groupName;
    }

    public List<RoundItem> getRoundList() {
        return roundList;
    }

    public String getGroupId() {
        return groupId;
    }
}
