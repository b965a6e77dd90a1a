/*
 * Room access to match_extends: a batch upsert keyed by match id and a lookup of the rows for a
 * list of match ids.
 */
package com.meltetor.sports.baselib.entity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MatchExtendsEntityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<MatchExtendsEntity> entities);

    @Query("SELECT * FROM match_extends WHERE matchId IN (:matchIds)")
    List<MatchExtendsEntity> getByMatchIds(List<Long> matchIds);
}
