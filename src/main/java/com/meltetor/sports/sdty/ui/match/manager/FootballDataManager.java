package com.meltetor.sports.sdty.ui.match.manager;

import com.meltetor.sports.common.im.entity.EventBean;
import com.meltetor.sports.common.im.entity.ScoreBean;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.anima.ScoreAnimationHelperFoot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Football score lists, the goal/card pop-up helper and the corner events of open matches. */
public class FootballDataManager extends ScoreDataManager {

    private static final FootballDataManager INSTANCE = new FootballDataManager();

    private ScoreAnimationHelperFoot animationHelper;
    private final EventManager eventManager = new EventManager();

    private FootballDataManager() {
        super(1);
    }

    public static FootballDataManager getInstance() {
        return INSTANCE;
    }

    public void registerAnimationHelper(ScoreAnimationHelperFoot helper) {
        this.animationHelper = helper;
    }

    public ScoreAnimationHelperFoot getAnimationHelper() {
        return animationHelper;
    }

    /** The match a detail screen shows (0 when none). */
    public void setSingleMatchId(long matchId) {
        this.matchId = (int) matchId;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    /** The latest corner counts of each match, from the corner events the detail screen reports. */
    public static class EventManager {
        private final Map<String, EventBean> events = new ConcurrentHashMap<>();
        private final Map<String, ScoreBean> corners = new ConcurrentHashMap<>();

        /** Keeps the event; pop tells whether it is a change to show, not a first baseline. */
        public void addEvent(EventBean event, boolean pop) {
            if (event == null) {
                return;
            }
            events.put(String.valueOf(event.matchId), event);
            corners.put(String.valueOf(event.matchId), new ScoreBean(event.getHomeNum(), event.getAwayNum()));
        }

        public EventBean getEvent(int matchId) {
            return events.get(String.valueOf(matchId));
        }

        public ScoreBean getCornerKicks(int matchId) {
            return corners.get(String.valueOf(matchId));
        }

        public void clearMatch(int matchId) {
            events.remove(String.valueOf(matchId));
            corners.remove(String.valueOf(matchId));
        }
    }
}
