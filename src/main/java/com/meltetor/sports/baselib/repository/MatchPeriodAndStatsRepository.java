/*
 * Saves match period and penalty rows on the caller's thread, replacing any existing row with the
 * same match id.
 */
package com.meltetor.sports.baselib.repository;

import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.entity.MatchPeriodAndStatsEntity;

import java.util.List;

/** The cached period scores of matches. */
public class MatchPeriodAndStatsRepository {

    public static void saveAll(List<MatchPeriodAndStatsEntity> entities) {
        DatabaseManager.getInstance().getDatabase().getMatchPeriodAndStatsEntityDao().insertAll(entities);
    }
}
