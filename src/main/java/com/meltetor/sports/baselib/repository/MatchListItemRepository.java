package com.meltetor.sports.baselib.repository;

import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.entity.MatchListItemEntity;
import com.meltetor.sports.baselib.entity.MatchListItemEntityBatchQuery;
import com.meltetor.sports.baselib.entity.MatchListItemEntityDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The cached match list rows per sport. */
public class MatchListItemRepository {

    /** Status of a finished match in the list. */
    public static final int STATUS_FINISHED = 3;
    private static final int BATCH_SIZE = 500;

    private static MatchListItemEntityDao dao() {
        return DatabaseManager.getInstance().getDatabase().getMatchListItemEntityDao();
    }

    /** The cached rows of these matches, keyed by match id. */
    public static void queryByMatchIds(List<Integer> matchIds, DatabaseManager.DatabaseCallback<HashMap<Integer, MatchListItemEntity>> callback) {
        DatabaseManager.getInstance().execute(() -> {
            List<Long> ids = new ArrayList<>();
            for (Integer id : matchIds) {
                ids.add(id.longValue());
            }
            HashMap<Integer, MatchListItemEntity> map = new HashMap<>();
            for (MatchListItemEntity entity : MatchListItemEntityBatchQuery.queryByMatchIdsInBatches(dao(), ids, BATCH_SIZE)) {
                map.put(entity.matchId, entity);
            }
            return map;
        }, callback);
    }

    public static void saveAll(List<MatchListItemEntity> entities) {
        dao().insertAll(entities);
    }

    public static boolean hasCachedList(int sportType) {
        return dao().countBySportType(sportType) > 0;
    }

    /** The ids of the cached finished matches of a sport, comma separated. */
    public static String getFinishMatchIds(int sportType) {
        StringBuilder sb = new StringBuilder();
        for (Long id : dao().getMatchIdsByStatus(sportType, STATUS_FINISHED)) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        return sb.toString();
    }

    /** Drops the cached rows of a sport; with {@code async} off the calling thread. */
    public static void resetBySportType(int sportType, boolean async) {
        if (async) {
            DatabaseManager.getInstance().execute(() -> {
                dao().deleteBySportType(sportType);
                return null;
            }, null);
        } else {
            dao().deleteBySportType(sportType);
        }
    }
}
