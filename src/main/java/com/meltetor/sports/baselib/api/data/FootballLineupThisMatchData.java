package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class FootballLineupThisMatchData implements Serializable {
    public String shirtNumber;
    public String name;
    public String position;
    public String substitute;
    public String playTimeTotal;
    public String events;
    public String upTimeList;
    public String downTimeList;
    public int currentType;

    public FootballLineupThisMatchData() {
    }

    /** A header row of the given type (3 this match, 4 the player list). */
    public FootballLineupThisMatchData(int currentType) {
        this.currentType = currentType;
    }

}
