package com.meltetor.sports.baselib.repository;

import android.text.TextUtils;

import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.entity.FollowedEntity;
import com.meltetor.sports.baselib.entity.FollowedEntityBatchQuery;
import com.meltetor.sports.baselib.entity.FollowedEntityDao;
import com.meltetor.sports.baselib.utils.StringParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The matches a user (by user id) or a guest (by device id) follows, kept in the app database.
 * The query methods with a callback run on the database pool; the others run on the caller's
 * thread.
 */
public class FollowedRepository {

    private static final int BATCH_SIZE = 500;

    private static FollowedEntityDao dao() {
        return DatabaseManager.getInstance().getDatabase().getFollowedEntityDao();
    }

    private static HashMap<Integer, FollowedEntity> toMap(List<FollowedEntity> list) {
        HashMap<Integer, FollowedEntity> map = new HashMap<>();
        for (FollowedEntity entity : list) {
            map.put(StringParser.parseInt(entity.getMatchId()), entity);
        }
        return map;
    }

    /** The followed rows of these matches for the user, keyed by match id. */
    public static void queryByUid(List<Integer> matchIds, String uid, DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>> callback) {
        DatabaseManager.getInstance().execute(() -> toMap(
                FollowedEntityBatchQuery.queryByMatchIdListAndUserIdInBatches(dao(), matchIds, uid, BATCH_SIZE)), callback);
    }

    /** The followed rows of these matches for the device, keyed by match id. */
    public static void queryByDeviceId(List<Integer> matchIds, String deviceId, DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>> callback) {
        DatabaseManager.getInstance().execute(() -> toMap(
                FollowedEntityBatchQuery.queryByMatchIdListAndDeviceIdInBatches(dao(), matchIds, deviceId, BATCH_SIZE)), callback);
    }

    public static void queryFollowedByUid(List<Integer> matchIds, String uid, DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>> callback) {
        queryByUid(matchIds, uid, callback);
    }

    public static void queryFollowedByDeviceId(List<Integer> matchIds, String deviceId, DatabaseManager.DatabaseCallback<HashMap<Integer, FollowedEntity>> callback) {
        queryByDeviceId(matchIds, deviceId, callback);
    }

    /** The user's followed row of one match, or null. Its callers wait for the answer, so it comes on the pool thread. */
    public static void queryByUserId(int matchId, int sportType, String userId, DatabaseManager.DatabaseCallback<FollowedEntity> callback) {
        DatabaseManager.getInstance().executeAwaited(() -> dao().getByUserId(String.valueOf(matchId), String.valueOf(sportType), userId), callback);
    }

    /** The device's followed row of one match, or null. Its callers wait for the answer, so it comes on the pool thread. */
    public static void queryByDeviceId(int matchId, int sportType, String deviceId, DatabaseManager.DatabaseCallback<FollowedEntity> callback) {
        DatabaseManager.getInstance().executeAwaited(() -> dao().getByDeviceId(String.valueOf(matchId), String.valueOf(sportType), deviceId), callback);
    }

    /** Saves followed rows. */
    public static void saveAll(List<FollowedEntity> entities) {
        dao().insertAll(entities);
    }

    /**
     * Keeps only the given followed matches of a sport for the user, or for the device when no
     * user id is given.
     */
    public static void retainFollowed(String userId, String deviceId, int sportType, List<String> matchIds) {
        if (!TextUtils.isEmpty(userId)) {
            dao().deleteUserExcept(userId, String.valueOf(sportType), matchIds);
        } else {
            dao().deleteDeviceExcept(deviceId, String.valueOf(sportType), matchIds);
        }
    }

    /** Forgets every followed match of a sport for the user. */
    public static void clearUserSportFollowed(String userId, int sportType) {
        dao().deleteByUserIdAndSportType(userId, String.valueOf(sportType));
    }

    /** Forgets every followed match of a sport for the device. */
    public static void clearDeviceSportFollowed(String deviceId, int sportType) {
        dao().deleteByDeviceIdAndSportType(deviceId, String.valueOf(sportType));
    }

    /** Forgets every followed match of the user, off the calling thread. */
    public static void clearUserFollowed(String userId) {
        DatabaseManager.getInstance().execute(() -> {
            dao().deleteByUserId(userId);
            return null;
        }, null);
    }

    public static void clear(String userId) {
        clearUserFollowed(userId);
    }

    public static void clearCache(String userId) {
        clearUserFollowed(userId);
    }

    public static void clearFollowed(String userId) {
        clearUserFollowed(userId);
    }

    private static List<FollowedEntity> followed(String userId, String deviceId, int sportType) {
        if (!TextUtils.isEmpty(userId)) {
            return dao().getAllByUserId(userId, String.valueOf(sportType));
        }
        return dao().getAllByDeviceId(deviceId, String.valueOf(sportType));
    }

    /** The ids of the followed matches of a sport, by user id or else by device id. */
    public static List<String> getFollowedIds(String userId, String deviceId, int sportType) {
        List<String> ids = new ArrayList<>();
        for (FollowedEntity entity : followed(userId, deviceId, sportType)) {
            ids.add(entity.getMatchId());
        }
        return ids;
    }

    /** The followed matches of a sport; with a league id, only those of that league. */
    public static List<FollowedEntity> getFollowedList(String userId, String deviceId, int sportType, String leagueId) {
        List<FollowedEntity> result = new ArrayList<>();
        for (FollowedEntity entity : followed(userId, deviceId, sportType)) {
            if (TextUtils.isEmpty(leagueId) || leagueId.equals(entity.leagueId)) {
                result.add(entity);
            }
        }
        return result;
    }

    /** The followed matches of a sport in the league of the given numeric id. */
    public static List<FollowedEntity> getFollowedList(String userId, String deviceId, int sportType, int leagueId) {
        return getFollowedList(userId, deviceId, sportType, String.valueOf(leagueId));
    }

    public static boolean isFollowed(String userId, String deviceId, String matchId, int sportType) {
        if (!TextUtils.isEmpty(userId)) {
            return dao().getByUserId(matchId, String.valueOf(sportType), userId) != null;
        }
        return dao().getByDeviceId(matchId, String.valueOf(sportType), deviceId) != null;
    }
}
