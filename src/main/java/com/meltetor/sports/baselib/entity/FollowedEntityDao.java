/*
 * Room queries over the followed table, mostly in pairs, one keyed by user id and one by device
 * id. They insert lists with replace on conflict, look up follows for a set of matches or for one
 * match, list an owner's follows for a sport, and delete by owner, by owner and sport, or all but
 * a kept set of matches. Callers choose the user or device variant to match how the rows were
 * written.
 */
package com.meltetor.sports.baselib.entity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FollowedEntityDao {

    /**
     * Conflicts are resolved on the primary key only; entities with id 0 get new ids, and the
     * returned list holds each row id in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<FollowedEntity> entities);

    /**
     * Takes Integer ids although matchId is stored as text, and unlike the single-match lookups it
     * does not filter on sportType, so follows from any sport with a listed id come back.
     */
    @Query("SELECT * FROM followed WHERE matchId IN (:matchIdList) AND userId = :userId")
    List<FollowedEntity> getByMatchIdListAndUserId(List<Integer> matchIdList, String userId);

    @Query("SELECT * FROM followed WHERE matchId IN (:matchIdList) AND deviceId = :deviceId")
    List<FollowedEntity> getByMatchIdListAndDeviceId(List<Integer> matchIdList, String deviceId);

    /**
     * LIMIT 1; returns null when this owner does not follow that match in that sport.
     */
    @Query("SELECT * FROM followed WHERE matchId = :matchId AND sportType = :sportType AND userId = :userId LIMIT 1")
    FollowedEntity getByUserId(String matchId, String sportType, String userId);

    @Query("SELECT * FROM followed WHERE matchId = :matchId AND sportType = :sportType AND deviceId = :deviceId LIMIT 1")
    FollowedEntity getByDeviceId(String matchId, String sportType, String deviceId);

    @Query("SELECT * FROM followed WHERE userId = :userId AND sportType = :sportType")
    List<FollowedEntity> getAllByUserId(String userId, String sportType);

    @Query("SELECT * FROM followed WHERE deviceId = :deviceId AND sportType = :sportType")
    List<FollowedEntity> getAllByDeviceId(String deviceId, String sportType);

    /**
     * Removes the user's follows in every sport; there is no device-id counterpart here.
     */
    @Query("DELETE FROM followed WHERE userId = :userId")
    void deleteByUserId(String userId);

    @Query("DELETE FROM followed WHERE userId = :userId AND sportType = :sportType")
    void deleteByUserIdAndSportType(String userId, String sportType);

    @Query("DELETE FROM followed WHERE deviceId = :deviceId AND sportType = :sportType")
    void deleteByDeviceIdAndSportType(String deviceId, String sportType);

    /**
     * Keeps only the listed matches for that owner and sport: with rows for matches 1, 2 and 3 and
     * matchIds [2], the rows for 1 and 3 are deleted. An empty list makes NOT IN () true in
     * SQLite, so every row of that owner and sport goes.
     */
    @Query("DELETE FROM followed WHERE userId = :userId AND sportType = :sportType AND matchId NOT IN (:matchIds)")
    void deleteUserExcept(String userId, String sportType, List<String> matchIds);

    /**
     * The same keep-list rule, applied to rows owned by a device id.
     */
    @Query("DELETE FROM followed WHERE deviceId = :deviceId AND sportType = :sportType AND matchId NOT IN (:matchIds)")
    void deleteDeviceExcept(String deviceId, String sportType, List<String> matchIds);
}
