package com.meltetor.sports.sdty3.model;

/** A row of a team's profile (label, icon, value) or of its honour list (tournament, placing, prize). */
public class CompetetionTeamInfoBean {
    public String leftText;
    public int leftDrawable;
    public String middleText;
    public String rightText;
    public String tournamentName;
    public String tournamentLogo;
    public String rankName;
    public String bonus;
    public String matchTime;
}
