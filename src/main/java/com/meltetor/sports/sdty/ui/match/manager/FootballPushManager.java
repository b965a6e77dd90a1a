package com.meltetor.sports.sdty.ui.match.manager;

import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.common.im.entity.EventBean;
import com.meltetor.sports.common.im.entity.PsScore;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The last pushed score, card/corner event and score event of each football match, so a new push
 * can be compared with the one before. Matches that ended get their push cancelled.
 */
public class FootballPushManager {

    private static final FootballPushManager INSTANCE = new FootballPushManager();

    /** True until the first score list has been taken in. */
    public boolean firstLoad = true;
    /** While true no goal pop-up is shown. */
    public boolean popSuppressed = false;

    private final Map<String, PsScore> scores = new ConcurrentHashMap<>();
    private final Map<String, EventBean> events = new ConcurrentHashMap<>();
    private final Map<String, EventBean> scoreEvents = new ConcurrentHashMap<>();
    private final Map<String, int[]> baseline = new ConcurrentHashMap<>();
    private final Set<String> cancelled = ConcurrentHashMap.newKeySet();

    public static FootballPushManager getInstance() {
        return INSTANCE;
    }

    /**
     * The last pushed score of the match; before its first push, the score its first list load showed
     * (0-0 for a match the list has not shown), so the first goal is compared with the score before it.
     */
    public PsScore getScore(int matchId) {
        PsScore score = scores.get(String.valueOf(matchId));
        int[] first = baseline.getOrDefault(String.valueOf(matchId), new int[2]);
        return score != null ? score : PsScore.normalTime(matchId, first[0], first[1]);
    }

    public void saveScore(PsScore score) {
        if (score == null) {
            return;
        }
        scores.put(String.valueOf(score.matchId), score);
        FootballDataManager.getInstance().getDataMap().put("PushScore_" + score.matchId, score);
    }

    public void removeScore(int matchId) {
        scores.remove(String.valueOf(matchId));
        FootballDataManager.getInstance().getDataMap().remove("PushScore_" + matchId);
    }

    public EventBean getEvent(int matchId) {
        return events.get(String.valueOf(matchId));
    }

    public void saveEvent(EventBean event) {
        if (event != null) {
            events.put(String.valueOf(event.matchId), event);
        }
    }

    public EventBean getScoreEvent(int matchId) {
        return scoreEvents.get(String.valueOf(matchId));
    }

    public void saveScoreEvent(EventBean event) {
        if (event != null) {
            scoreEvents.put(String.valueOf(event.matchId), event);
        }
    }

    /**
     * Takes a match from the score list: a match that plays again is no longer cancelled, and on
     * the first load its score is kept as the baseline pushes are compared with.
     */
    public void updateMatch(MatchScheduleListItemBean match, boolean firstLoad) {
        if (match == null) {
            return;
        }
        cancelled.remove(String.valueOf(match.matchId));
        if (firstLoad) {
            baseline.put(String.valueOf(match.matchId), new int[]{match.hostTeamScore, match.guestTeamScore});
        }
    }

    /** The match ended: its pushes are no longer compared or shown. */
    public void cancelPush(int matchId) {
        cancelled.add(String.valueOf(matchId));
        scores.remove(String.valueOf(matchId));
        events.remove(String.valueOf(matchId));
        scoreEvents.remove(String.valueOf(matchId));
    }

    /** The host and guest score the first list load showed, or null. */
    public int[] getBaseline(int matchId) {
        return baseline.get(String.valueOf(matchId));
    }

    public boolean isCancelled(int matchId) {
        return cancelled.contains(String.valueOf(matchId));
    }

    /** Forgets every remembered push. */
    public void clear() {
        scores.clear();
        events.clear();
        scoreEvents.clear();
        cancelled.clear();
        baseline.clear();
        firstLoad = true;
    }
}
