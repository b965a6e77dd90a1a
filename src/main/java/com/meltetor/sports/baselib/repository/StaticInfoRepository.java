/*
 * Wraps the match static info DAO and keeps two per-sport refresh-time maps in memory.
 * queryByMatchIds reads on the database pool, passing BATCH_SIZE 500 to the DAO's batched read,
 * and hands a map keyed by matchId to the callback. save and saveAll write on the caller's thread.
 */
package com.meltetor.sports.baselib.repository;

import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.entity.MatchStaticInfoEntity;
import com.meltetor.sports.baselib.entity.MatchStaticInfoEntityDao;

import java.util.HashMap;
import java.util.List;

/** The cached static match data (league, teams, logos), with its refresh times per sport. */
public class StaticInfoRepository {

    private static final int BATCH_SIZE = 500;
    private static final UpdateTimes lastUpdate = new UpdateTimes();
    /**
     * Separate from lastUpdate; recordUpdateTime is its only writer here, and a sport that was
     * never recorded reads as 0.
     */
    private static final UpdateTimes update = new UpdateTimes();

    private static MatchStaticInfoEntityDao dao() {
        return DatabaseManager.getInstance().getDatabase().getMatchStaticInfoEntityDao();
    }

    /** The cached rows of these matches, keyed by match id. */
    public static void queryByMatchIds(List<Integer> matchIds, DatabaseManager.DatabaseCallback<HashMap<Integer, MatchStaticInfoEntity>> callback) {
        DatabaseManager.getInstance().execute(() -> {
            HashMap<Integer, MatchStaticInfoEntity> map = new HashMap<>();
            // Rows that share a match id overwrite each other in the map, so each id keeps one
            // entry, and ids with no row are simply absent.
            for (MatchStaticInfoEntity entity : dao().getByMatchIdListInBatches(matchIds, BATCH_SIZE)) {
                map.put(entity.matchId, entity);
            }
            return map;
        }, callback);
    }

    public static void save(MatchStaticInfoEntity entity) {
        dao().insert(entity);
    }

    public static void saveAll(List<MatchStaticInfoEntity> entities) {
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

    public static void recordUpdateTime(int sportType, long time) {
        update.set(sportType, time);
    }
}
