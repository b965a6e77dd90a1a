/*
 * Holds one row of a team's MOBA output table, either a player row with name, hero logo and kill,
 * death, assist and gold stats as text, or a total row. The two kinds are told apart by itemType,
 * which getItemType hands to the adapter. Each row also carries its own hostFlag, win and camp
 * values, and an unset itemType is 0.
 */
package com.meltetor.sports.sdty3.model.dota;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A player's output in a MOBA battle, or a team total row (itemType). */
public class DotaOutsPlayer implements MultiItemEntity {
    private int itemType;
    private boolean hostFlag;
    /**
     * win and camp repeat values that DotaOutsRes holds once per team, but nothing in either class
     * keeps the two in step, so a row keeps whatever was set on it.
     */
    private boolean win;
    private int camp;
    private String playerName;
    private String heroLogo;
    /**
     * Stats are Strings, so a total row's figures are not summed here from the player rows; they
     * are stored as given like any other row.
     */
    private String statKill;
    private String statDeath;
    private String statAssists;
    private String statGold;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isHostFlag() {
        return hostFlag;
    }

    public void setHostFlag(boolean hostFlag) {
        this.hostFlag = hostFlag;
    }

    public boolean isWin() {
        return win;
    }

    public void setWin(boolean win) {
        this.win = win;
    }

    public int getCamp() {
        return camp;
    }

    public void setCamp(int camp) {
        this.camp = camp;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getHeroLogo() {
        return heroLogo;
    }

    public void setHeroLogo(String heroLogo) {
        this.heroLogo = heroLogo;
    }

    public String getStatKill() {
        return statKill;
    }

    public void setStatKill(String statKill) {
        this.statKill = statKill;
    }

    public String getStatDeath() {
        return statDeath;
    }

    public void setStatDeath(String statDeath) {
        this.statDeath = statDeath;
    }

    public String getStatAssists() {
        return statAssists;
    }

    public void setStatAssists(String statAssists) {
        this.statAssists = statAssists;
    }

    public String getStatGold() {
        return statGold;
    }

    public void setStatGold(String statGold) {
        this.statGold = statGold;
    }
}
