package com.meltetor.sports.sdty3.model;

/** A tournament a player's team has played, offered as a filter on the player page. */
public class TeamtournamentBean {
    public long tournamentId;
    public String tournamentName;
}
