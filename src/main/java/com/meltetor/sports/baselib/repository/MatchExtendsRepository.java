/*
 * Wraps MatchExtendsEntityDao for the match extras cache and keeps two in-memory refresh-time maps
 * per sport. queryByMatchIds runs on the database pool and delivers a map through the callback,
 * while saveAll writes on the caller's thread. The times live in static UpdateTimes objects, so
 * all callers share them and they are lost when the process ends.
 */
package com.meltetor.sports.baselib.repository;

import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.entity.MatchExtendsEntity;
import com.meltetor.sports.baselib.entity.MatchExtendsEntityBatchQuery;
import com.meltetor.sports.baselib.entity.MatchExtendsEntityDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The cached match extras (anchor, news, tips, hot), with their refresh times per sport. */
public class MatchExtendsRepository {

    private static final int BATCH_SIZE = 500;
    private static final UpdateTimes lastUpdate = new UpdateTimes();
    /**
     * A map separate from lastUpdate: setting one leaves the other at its old value, or at 0 if it
     * was never set.
     */
    private static final UpdateTimes update = new UpdateTimes();

    private static MatchExtendsEntityDao dao() {
        return DatabaseManager.getInstance().getDatabase().getMatchExtendsEntityDao();
    }

    /** The cached rows of these matches, keyed by match id. */
    public static void queryByMatchIds(List<Integer> matchIds, DatabaseManager.DatabaseCallback<HashMap<Integer, MatchExtendsEntity>> callback) {
        DatabaseManager.getInstance().execute(() -> {
            // The DAO takes Long ids, so each Integer is widened; for example [7, 9] becomes [7L,
            // 9L].
            List<Long> ids = new ArrayList<>();
            for (Integer id : matchIds) {
                ids.add(id.longValue());
            }
            HashMap<Integer, MatchExtendsEntity> map = new HashMap<>();
            for (MatchExtendsEntity entity : MatchExtendsEntityBatchQuery.queryByMatchIdsInBatches(dao(), ids, BATCH_SIZE)) {
                map.put(entity.matchId, entity);
            }
            return map;
        }, callback);
    }

    public static void saveAll(List<MatchExtendsEntity> entities) {
        dao().insertAll(entities);
    }

    public static long getLastUpdateTime(int sportType) {
        return lastUpdate.get(sportType);
    }

    public static void setLastUpdateTime(int sportType, long time) {
        lastUpdate.set(sportType, time);
    }

    public static long getUpdateTime(int sportType) {
        return update.get(sportType);
    }

    public static void setUpdateTime(int sportType, long time) {
        update.set(sportType, time);
    }

    /**
     * Writes the same map as setUpdateTime; after recordUpdateTime(1, 500), getUpdateTime(1)
     * returns 500 and getLastUpdateTime(1) is unchanged.
     */
    public static void recordUpdateTime(int sportType, long time) {
        update.set(sportType, time);
    }
}
