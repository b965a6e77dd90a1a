/*
 * Holds one row of a team's player table, either a title row with title set or a player row with
 * name, kill, death, adr and rating as text. The adapter picks the row's layout from getItemType,
 * which returns the itemType field, so an unset row counts as type 0. hostFlag and colorIndex are
 * extra per-row values that this class stores but never reads itself.
 */
package com.meltetor.sports.sdty3.model.cs;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A CS player's output in a battle, or a team title row (itemType). */
public class CsOutsPlayer implements MultiItemEntity {
    private int itemType;
    private boolean hostFlag;
    private int colorIndex;
    /**
     * Title rows and player rows share this class, so on each kind of row the fields of the other
     * kind stay null unless they are set.
     */
    private String title;
    private String playerName;
    private String kill;
    private String death;
    private String adr;
    private String rating;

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

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getKill() {
        return kill;
    }

    public void setKill(String kill) {
        this.kill = kill;
    }

    public String getDeath() {
        return death;
    }

    public void setDeath(String death) {
        this.death = death;
    }

    public String getAdr() {
        return adr;
    }

    public void setAdr(String adr) {
        this.adr = adr;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
