package com.meltetor.sports.sdty3.model;

/** A player's row in the tournament player ranking. */
public class CompetitionPlayerRankingBean {
    public String playerId;
    public String playerName;
    public String playerLogo;
    public String teamName;
    public String teamLogo;
    public String value;
    public int rank;
}
