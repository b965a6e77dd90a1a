/*
 * Room access to chat_black: insert or replace by id, fetch a user's row for one room, or clear
 * the table.
 */
package com.meltetor.sports.baselib.entity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface ChatBlackBeanDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ChatBlackBean bean);

    /**
     * Returns null when that user and room pair has no row.
     */
    @Query("SELECT * FROM chat_black WHERE userId = :userId AND roomId = :roomId LIMIT 1")
    ChatBlackBean get(String userId, String roomId);

    @Query("DELETE FROM chat_black")
    void deleteAll();
}
