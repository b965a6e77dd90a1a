/*
 * Room DAO for the user_info table, keyed by uid: lookup, upsert, update, delete, list all, and
 * delete one or all.
 */
package com.meltetor.sports.baselib.entity;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.meltetor.sports.baselib.data.UserInfo;

import java.util.List;

@Dao
public interface UserInfoDao {

    /**
     * Room returns null for this single-object query when no row has the given uid.
     */
    @Query("SELECT * FROM user_info WHERE uid = :userId")
    UserInfo getById(String userId);

    /**
     * REPLACE overwrites an existing row with the same key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(UserInfo entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<UserInfo> userInfoList);

    @Update
    void update(UserInfo userInfo);

    @Delete
    void delete(UserInfo userInfo);

    @Query("DELETE FROM user_info")
    void deleteAll();

    @Query("SELECT * FROM user_info")
    List<UserInfo> getAll();

    /**
     * Deletes by uid without loading the row first; an unknown ID changes nothing.
     */
    @Query("DELETE FROM user_info WHERE uid = :userId")
    void deleteById(String userId);
}
