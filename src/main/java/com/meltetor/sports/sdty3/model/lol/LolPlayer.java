/*
 * A plain bean of one player's id, name, logo, status and per-player statistics, also used by
 * DotaPlayerRes in the dota model package.
 */
package com.meltetor.sports.sdty3.model.lol;

/** A LOL player of one position on one side. */
public class LolPlayer {
    /**
     * A long, so an unset id reads as 0 rather than null, and code that looks players up by id
     * cannot tell the two apart.
     */
    private long playerId;
    private String playerName;
    private String playerLogo;
    /**
     * An int code with no values defined here; it defaults to 0.
     */
    private int status;
    /**
     * The kda and the three averages are Strings kept as given, so any sorting or arithmetic on
     * them needs parsing and must handle null.
     */
    private String kda;
    private String avgKill;
    private String avgDeath;
    private String avgAssists;

    public long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerLogo() {
        return playerLogo;
    }

    public void setPlayerLogo(String playerLogo) {
        this.playerLogo = playerLogo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getKda() {
        return kda;
    }

    public void setKda(String kda) {
        this.kda = kda;
    }

    public String getAvgKill() {
        return avgKill;
    }

    public void setAvgKill(String avgKill) {
        this.avgKill = avgKill;
    }

    public String getAvgDeath() {
        return avgDeath;
    }

    public void setAvgDeath(String avgDeath) {
        this.avgDeath = avgDeath;
    }

    public String getAvgAssists() {
        return avgAssists;
    }

    public void setAvgAssists(String avgAssists) {
        this.avgAssists = avgAssists;
    }
}
