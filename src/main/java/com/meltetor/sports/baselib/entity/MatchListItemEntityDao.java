/*
 * Room access to the cached match list: an upsert by match id, a lookup by ids, and the per-sport
 * count, finished-id query and delete that MatchListItemRepository calls.
 */
package com.meltetor.sports.baselib.entity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MatchListItemEntityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<MatchListItemEntity> entities);

    @Query("SELECT * FROM match_list_item WHERE matchId IN (:matchIds)")
    List<MatchListItemEntity> getByMatchIds(List<Long> matchIds);

    @Query("SELECT COUNT(*) FROM match_list_item WHERE sportType = :sportType")
    int countBySportType(int sportType);

    /**
     * MatchListItemRepository passes STATUS_FINISHED (3) as the status and joins the returned ids
     * with commas.
     */
    @Query("SELECT matchId FROM match_list_item WHERE sportType = :sportType AND status = :status")
    List<Long> getMatchIdsByStatus(int sportType, int status);

    @Query("DELETE FROM match_list_item WHERE sportType = :sportType")
    void deleteBySportType(int sportType);
}
