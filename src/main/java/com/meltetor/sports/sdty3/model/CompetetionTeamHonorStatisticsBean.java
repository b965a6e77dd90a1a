package com.meltetor.sports.sdty3.model;

/** Counts of a team's first, second and third places. */
public class CompetetionTeamHonorStatisticsBean {
    public String firstCount;
    public String secondCount;
    public String thirdCount;
}
