package com.meltetor.sports.baselib.data.match;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A saved match list filter: all leagues or the chosen league (and, for football hot, tab) ids,
 * the date, the status ("" for all), the sport, the filter's id and name, and how it was saved.
 */
public class MatchFilterConfig implements Serializable {
    public boolean isAll;
    public int id;
    public String name = "";
    public ArrayList<String> tabIdList;
    public ArrayList<String> leagueIdList;
    public int saveType;
    /** "" until a date is set: a new filter (as the tab switch saves one) matches no day. */
    public String date = "";
    public String status = "";
    private int filterId;
    private int sportType;

    public MatchFilterConfig() {
    }

    public MatchFilterConfig(boolean isAll, String status, String date, int filterId, String name,
                             ArrayList<String> leagueIdList) {
        this.isAll = isAll;
        this.status = status;
        this.date = date;
        this.filterId = filterId;
        this.id = filterId;
        this.name = name;
        this.leagueIdList = leagueIdList;
    }

    public MatchFilterConfig(boolean isAll, int saveType, String status, String date, String name,
                             ArrayList<String> leagueIdList, int sportType, int filterId, ArrayList<String> tabIdList) {
        this(isAll, status, date, filterId, name, leagueIdList);
        this.saveType = saveType;
        this.sportType = sportType;
        this.tabIdList = tabIdList;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getTabIdList() {
        return tabIdList;
    }

    public ArrayList<String> getLeagueIdList() {
        return leagueIdList;
    }

    public void setLeagueIdList(ArrayList<String> leagueIdList) {
        this.leagueIdList = leagueIdList;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getFilterId() {
        return filterId;
    }

    public int getSportType() {
        return sportType;
    }
}
