/*
 * Holds three ints for one sample point, with plain getters and setters and no derived values.
 */
package com.meltetor.sports.sdty3.model.dota;

/** Gold and experience difference at one minute of a MOBA battle. */
public class EconomicXp {
    private int time;
    /**
     * The int may be negative, and no bound is checked here; an unset field reads as 0.
     */
    private int goldDiff;
    private int xpDiff;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getGoldDiff() {
        return goldDiff;
    }

    public void setGoldDiff(int goldDiff) {
        this.goldDiff = goldDiff;
    }

    public int getXpDiff() {
        return xpDiff;
    }

    public void setXpDiff(int xpDiff) {
        this.xpDiff = xpDiff;
    }
}
