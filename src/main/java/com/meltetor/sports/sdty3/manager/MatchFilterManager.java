/*
 * Keeps league filter selections per sport id and per selection id, in memory and in preferences
 * through SpUtil. setFilters replaces the in-memory list and writes the league ids as a string
 * set. getLeagueIds answers from memory first and falls back to that stored set, returning null
 * when neither exists. clearOtherFilters trims only the in-memory map.
 */
package com.meltetor.sports.sdty3.manager;

import androidx.annotation.Nullable;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.sdty3.model.MatchFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 赛事筛选项管理
 */
public class MatchFilterManager {
    public static MatchFilterManager instance;

    private MatchFilterManager() {
    }

    public static MatchFilterManager getInstance() {
        if (instance == null) {
            synchronized (MatchFilterManager.class) {
                if (instance == null) {
                    instance = new MatchFilterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sport id to (selection id to filter list); inner maps are created on demand by getLeagueIds
     * and setFilters.
     */
    private Map<Integer, Map<String, List<MatchFilter>>> leagueFilters = new HashMap<Integer, Map<String, List<MatchFilter>>>(4);

    /**
     * Removes every in-memory entry for the sport except selectedId through the key iterator;
     * stored sets remain, so a later getLeagueIds for a removed id reads them back from
     * preferences.
     */
    public void clearOtherFilters(int sportId, String selectedId) {
        if (leagueFilters != null) {
            Map<String, List<MatchFilter>> filterMap = leagueFilters.get(sportId);
            if (filterMap != null) {
                Iterator<String> ids = filterMap.keySet().iterator();
                while (ids.hasNext()) {
                    if (!ids.next().equals(selectedId)) {
                        ids.remove();
                    }
                }
            }
        }
    }

    /**
     * 获取筛选项ID集合
     */
    @Nullable
    public String[] getLeagueIds(int sportId, String selectedId) {
        if (leagueFilters == null) {
            leagueFilters = new HashMap<>();
        }

        Map<String, List<MatchFilter>> leagueMap = leagueFilters.get(sportId);
        if (leagueMap == null) {
            leagueMap = new HashMap<>();
            leagueFilters.put(sportId, leagueMap);
        }

        List<MatchFilter> filters = leagueMap.get(selectedId);
        String[] ids = null;
        if (filters == null || filters.isEmpty()) {
            // Fallback when the list is missing or empty; e.g. sport 2 and id "7" read key
            // MATCH_FILTER_LEAGUE_ID27. The stored set is unordered and free of duplicates, unlike
            // the list branch.
            Set<String> tags = SpUtil.getStringSet("MATCH_FILTER_LEAGUE_ID" + sportId + selectedId);
            if (tags != null) {
                ids = tags.toArray(new String[]{});
            }
        } else {
            ids = new String[filters.size()];
            for (int i = 0, len = filters.size(); i < len; i++) {
                ids[i] = filters.get(i).getLeagueId();
            }
        }
        return ids;
    }

    /**
     * 设置筛选项
     */
    public void setFilters(int sportId, String selectedId, List<MatchFilter> filters) {
        if (filters == null) {
            return;
        }

        if (leagueFilters == null) {
            leagueFilters = new HashMap<>();
        }

        Map<String, List<MatchFilter>> leagueMap = leagueFilters.get(sportId);
        if (leagueMap == null) {
            leagueMap = new HashMap<>();
            leagueFilters.put(sportId, leagueMap);
        }

        List<MatchFilter> filterList = leagueMap.get(selectedId);
        if (filterList == null) {
            filterList = new ArrayList<>();
            leagueMap.put(selectedId, filterList);
        }

        // Clears and refills the map's own list instead of storing filters, so later changes to
        // the caller's list do not leak in.
        filterList.clear();
        filterList.addAll(filters);

        Set<String> idSet = new HashSet<>();
        for (int i = 0, len = filterList.size(); i < len; i++) {
            idSet.add(filterList.get(i).getLeagueId());
        }
        Logan.log("idSet", idSet);
        // Stored under the key getLeagueIds reads: "MATCH_FILTER_LEAGUE_ID" + sportId + selectedId.
        SpUtil.putStringSet("MATCH_FILTER_LEAGUE_ID" + sportId + selectedId, idSet);
    }
}
