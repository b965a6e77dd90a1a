package com.meltetor.sports.sdty3.model;

/** A ranking type offered by the world ranking selector (key and shown value). */
public class CompetitionTeamWorldRankingType {
    public String key;
    public String value;
}
