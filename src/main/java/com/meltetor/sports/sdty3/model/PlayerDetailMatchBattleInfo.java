/*
 * Holds one battle's line in a player's record as public fields, mostly text stats plus image
 * links, and serves as a node of the adapter's tree.
 */
package com.meltetor.sports.sdty3.model;

import com.chad.library.adapternew.base.entity.node.BaseNode;

import java.util.List;

/** One battle (game) of a player in a match of the player's history. */
public class PlayerDetailMatchBattleInfo extends BaseNode {
    public String matchId;
    public String battleId;
    public int matchType;
    /**
     * A plain boolean defaulting to false, so a battle whose result was never set reads as not
     * won.
     */
    public boolean win;
    public String kd;
    public String avg;
    public String kpr;
    public String dpr;
    public String rating;
    public String adr;
    public String heroName;
    public String heroImg;
    public String kda;
    public String statKill;
    public String statDeath;
    public String statAssists;
    public String statLevel;
    public String summonerSpellsOneImg;
    public String summonerSpellsTwoImg;
    public List<String> equipmentImgList;

    /**
     * Returns null because a battle carries no child nodes of its own.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
