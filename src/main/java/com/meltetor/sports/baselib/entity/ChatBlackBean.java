package com.meltetor.sports.baselib.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A user blocked from chat in a room. */
@Entity(tableName = "chat_black")
public class ChatBlackBean {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String userId;
    public String roomId;
    public boolean black;
}
