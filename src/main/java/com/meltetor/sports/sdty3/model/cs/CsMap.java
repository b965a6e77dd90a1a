/*
 * Holds one map of a CS match: its name and logo, the team tied to it, an int type and both scores
 * as text. Each value is stored as given; nothing checks that type holds a known value or that the
 * scores parse as numbers. Unset fields are null or 0.
 */
package com.meltetor.sports.sdty3.model.cs;

/** A map of a CS match with its ban/pick team and score. */
public class CsMap {
    private String mapName;
    private String mapLogo;
    private String teamName;
    private int type;
    /**
     * Scores are Strings, so an empty or missing score is kept as it is rather than turned into 0.
     */
    private String hostScore;
    private String awayScore;

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public String getMapLogo() {
        return mapLogo;
    }

    public void setMapLogo(String mapLogo) {
        this.mapLogo = mapLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHostScore() {
        return hostScore;
    }

    public void setHostScore(String hostScore) {
        this.hostScore = hostScore;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }
}
