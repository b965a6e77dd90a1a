package com.meltetor.sports.common.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A league tab of a sport's score list: its id, its name and the leagues it shows (null or empty for
 * "all").
 */
public class ScoreLeagueTabBean implements Serializable {
    private String id;
    private String name;
    private List<String> leagueIds;

    public ScoreLeagueTabBean() {
    }

    public ScoreLeagueTabBean(String id, String name, List<String> leagueIds) {
        this.id = id;
        this.name = name;
        this.leagueIds = leagueIds;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getLeagueIds() {
        return leagueIds;
    }
}
