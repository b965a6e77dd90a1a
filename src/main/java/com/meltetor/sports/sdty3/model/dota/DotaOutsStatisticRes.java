/*
 * Carries eight String values in host/away pairs, each reached only through its own getter and
 * setter. Nothing here parses, validates or combines them, so a null or non-numeric value passes
 * through unchanged to whatever reads it.
 */
package com.meltetor.sports.sdty3.model.dota;

/** Team statistics of a MOBA battle (kills, towers, dragons, gold). */
public class DotaOutsStatisticRes {
    /**
     * Every count is a String rather than a number, so any arithmetic or comparison needs parsing
     * by the caller, which must also handle null when a value was never set.
     */
    private String hostKill;
    private String awayKill;
    private String hostTower;
    private String awayTower;
    private String hostDragon;
    private String awayDragon;
    /**
     * Gold follows the same host/away pairing as the fields above, and the class computes no sum
     * or difference between the two sides.
     */
    private String hostGold;
    private String awayGold;

    public String getHostKill() {
        return hostKill;
    }

    public void setHostKill(String hostKill) {
        this.hostKill = hostKill;
    }

    public String getAwayKill() {
        return awayKill;
    }

    public void setAwayKill(String awayKill) {
        this.awayKill = awayKill;
    }

    public String getHostTower() {
        return hostTower;
    }

    public void setHostTower(String hostTower) {
        this.hostTower = hostTower;
    }

    public String getAwayTower() {
        return awayTower;
    }

    public void setAwayTower(String awayTower) {
        this.awayTower = awayTower;
    }

    public String getHostDragon() {
        return hostDragon;
    }

    public void setHostDragon(String hostDragon) {
        this.hostDragon = hostDragon;
    }

    public String getAwayDragon() {
        return awayDragon;
    }

    public void setAwayDragon(String awayDragon) {
        this.awayDragon = awayDragon;
    }

    public String getHostGold() {
        return hostGold;
    }

    public void setHostGold(String hostGold) {
        this.hostGold = hostGold;
    }

    public String getAwayGold() {
        return awayGold;
    }

    public void setAwayGold(String awayGold) {
        this.awayGold = awayGold;
    }
}
