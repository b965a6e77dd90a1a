/*
 * Groups one league's schedule score entries under its name and logo as a single serializable list
 * item.
 */
package com.meltetor.sports.baselib.data.match;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;

public class LeagueListItem implements Serializable {
    private String allLeagueName;
    /**
     * A LinkedHashMap, so iteration follows the order in which entries were put; the map exists
     * from construction, so it is never null.
     */
    public Map<Integer, MatchScheduleScoreBean> itemList = new LinkedHashMap<>();
    private String leagueLogo;
    public boolean isOpen;

    public String getAllLeagueName() {
        return allLeagueName;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }
}
