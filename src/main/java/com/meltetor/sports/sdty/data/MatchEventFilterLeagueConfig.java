package com.meltetor.sports.sdty.data;

import com.meltetor.sports.baselib.data.match.MatchFilterConfig;

/** A league filter chosen for one sport, posted to the score lists. */
public class MatchEventFilterLeagueConfig {
    public MatchFilterConfig config;
    public int sportType;

    public MatchEventFilterLeagueConfig(MatchFilterConfig config, int sportType) {
        this.config = config;
        this.sportType = sportType;
    }

    public MatchFilterConfig getMacthFilterConfig() {
        return config;
    }

    public int getSportType() {
        return sportType;
    }
}
