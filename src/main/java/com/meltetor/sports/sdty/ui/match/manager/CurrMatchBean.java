package com.meltetor.sports.sdty.ui.match.manager;

/** Which sport and which tab of the score home are showing. */
public class CurrMatchBean {
    public int sportType = 1;
    public int tabIndex = 0;
}
