/*
 * Room access to the behavior table: insert or replace a record, fetch one by user and type, list
 * all records, or clear the table.
 */
package com.meltetor.sports.baselib.entity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BehaviorEntityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(BehaviorEntity entity);

    /**
     * LIMIT 1 with no ORDER BY, so when several rows share the user and type, which one comes back
     * is not fixed; the result is null when there is none.
     */
    @Query("SELECT * FROM behavior WHERE userId = :userId AND behaviorType = :behaviorType LIMIT 1")
    BehaviorEntity getByUserIdAndType(String userId, String behaviorType);

    @Query("SELECT * FROM behavior")
    List<BehaviorEntity> getAll();

    @Query("DELETE FROM behavior")
    void deleteAll();
}
