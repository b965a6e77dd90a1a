/*
 * Keeps one event per match id in a process-wide map: saveEvent replaces any earlier event of the
 * same match, getMatchEvent reads it back, and clear drops them all.
 */
package com.meltetor.sports.sdty.ui.match.manager;

import com.meltetor.sports.baselib.data.match.MatchEventBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The latest events (goals, cards, corners) of each listed match, by match id. */
public class MatchEventDataManager {

    private static final MatchEventDataManager INSTANCE = new MatchEventDataManager();

    /**
     * A ConcurrentHashMap, so saves and reads may come from different threads without locking.
     */
    private final Map<Integer, MatchEventBean> events = new ConcurrentHashMap<>();

    public static MatchEventDataManager getInstance() {
        return INSTANCE;
    }

    public void saveEvent(MatchEventBean event) {
        // A null event is ignored; ConcurrentHashMap would reject a null value.
        if (event != null) {
            events.put(event.matchId, event);
        }
    }

    public MatchEventBean getMatchEvent(int matchId) {
        return events.get(matchId);
    }

    public void clear() {
        events.clear();
    }
}
