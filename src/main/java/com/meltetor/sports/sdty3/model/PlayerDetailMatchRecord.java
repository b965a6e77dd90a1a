package com.meltetor.sports.sdty3.model;

import com.chad.library.adapternew.base.entity.node.BaseExpandNode;
import com.chad.library.adapternew.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A match of a player's history: a date title row (itemType 0) or a match row (itemType 1) whose
 * children are the player's battles in it.
 */
public class PlayerDetailMatchRecord extends BaseExpandNode {
    public int itemType;
    public String matchId;
    public String matchTime;
    public String tournamentName;
    public String homeTeamName;
    public String awayTeamName;
    public String hostLogo;
    public String awayLogo;
    public String hostScore;
    public String awayScore;
    public List<PlayerDetailMatchBattleInfo> battleList;

    public PlayerDetailMatchRecord() {
        setExpanded(false);
    }

    @Override
    public List<BaseNode> getChildNode() {
        if (battleList == null || battleList.isEmpty()) {
            return null;
        }
        return new ArrayList<BaseNode>(battleList);
    }
}
