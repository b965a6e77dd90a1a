/*
 * Wraps a list of RoundInfo groups and, beside them, a single groupId, round, groupName and int
 * selectLevel, all read-only.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class RoundInfoResponse implements Serializable {
    private List<RoundInfo> groupRoundBo;
    private String groupId;
    private String round;
    private int selectLevel;
    private String groupName;

    public List<RoundInfo> getGroupRoundBo() {
        return groupRoundBo;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getRound() {
        return round;
    }

    public int getSelectLevel() {
        return selectLevel;
    }

    public String getGroupName() {
        return groupName;
    }
}
