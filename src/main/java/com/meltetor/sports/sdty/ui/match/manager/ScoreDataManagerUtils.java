/*
 * Builds one flat row list from a schedule answer. Going matches come first, each re-typed by its
 * own status, followed by the upcoming and unknown-time matches as not-started rows; finished
 * matches are left out.
 */
package com.meltetor.sports.sdty.ui.match.manager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;

import java.util.ArrayList;
import java.util.List;

/** Turns a schedule answer into score list rows (live, then upcoming). */
public class ScoreDataManagerUtils {

    public static List<MultiItemEntity> convertScheduleResponse(MatchScheduleTodayResponse response) {
        List<MultiItemEntity> rows = new ArrayList<>();
        if (response == null) {
            return rows;
        }
        // convertUpcoming only wraps the beans here; toScoreItem then gives each going match the
        // item and data type its status calls for.
        List<MultiItemEntity> going = ScoreDataManager.convertUpcoming(response.getGoing());
        if (going != null) {
            for (MultiItemEntity e : going) {
                rows.add(ScoreDataManager.toScoreItem(((com.meltetor.sports.sdty.data.MatchScheduleScoreBean) e).getMatch()));
            }
        }
        // buildUncomingList yields an empty list for a missing section, so addAll never gets null.
        rows.addAll(ScoreDataManager.buildUncomingList(response.uncoming));
        rows.addAll(ScoreDataManager.buildUnknownTimeList(response.unknown));
        return rows;
    }
}
