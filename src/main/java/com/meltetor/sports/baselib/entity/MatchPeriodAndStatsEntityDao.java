/*
 * Room access to match_period_stats: a batch upsert that replaces any row with the same match id,
 * and a lookup of rows by a list of match ids.
 */
package com.meltetor.sports.baselib.entity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MatchPeriodAndStatsEntityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<MatchPeriodAndStatsEntity> entities);

    @Query("SELECT * FROM match_period_stats WHERE matchId IN (:matchIds)")
    List<MatchPeriodAndStatsEntity> getByMatchIds(List<Long> matchIds);
}
