/*
 * Like KogData, one class serves every row type of a multi-type list: getItemType returns the
 * stored itemType, and title rows and player rows share the same fields, with unused ones left at
 * their defaults. The kill, death and assist counts and the kda value are all Strings stored as
 * given; no kda is computed from the three counts. hostFlag and itemColorIndex are plain values
 * for the code that lays out the rows.
 */
package com.meltetor.sports.sdty3.model.lol;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A MOBA lineup row: a team title row (itemType) or a player with his hero. */
public class DotaBattle implements MultiItemEntity {
    /**
     * Unset reads as 0, which a multi-type adapter treats as a real type.
     */
    private int itemType;
    private boolean hostFlag;
    /**
     * An int index with no bound checked here; code that uses it to pick from an array must keep
     * it in range.
     */
    private int itemColorIndex;
    private String playerName;
    private String heroName;
    private String heroLogo;
    private String kda;
    private String statKill;
    private String statDeath;
    private String statAssists;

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

    public int getItemColorIndex() {
        return itemColorIndex;
    }

    public void setItemColorIndex(int itemColorIndex) {
        this.itemColorIndex = itemColorIndex;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getHeroName() {
        return heroName;
    }

    public void setHeroName(String heroName) {
        this.heroName = heroName;
    }

    public String getHeroLogo() {
        return heroLogo;
    }

    public void setHeroLogo(String heroLogo) {
        this.heroLogo = heroLogo;
    }

    public String getKda() {
        return kda;
    }

    public void setKda(String kda) {
        this.kda = kda;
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
}
