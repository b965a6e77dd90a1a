package com.meltetor.sports.baselib.data.match;

import java.io.Serializable;
import java.util.List;

public class LeagueListItem implements Serializable {
    private String allLeagueName;
    public List<Object> itemList;
    private String leagueLogo;
    public boolean isOpen;

    public String getAllLeagueName() {
        return allLeagueName;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }
}
