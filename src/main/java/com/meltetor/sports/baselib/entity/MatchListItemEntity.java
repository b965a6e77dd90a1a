package com.meltetor.sports.baselib.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A cached row of a sport's match list: enough to name a match and know whether it finished. */
@Entity(tableName = "match_list_item")
public class MatchListItemEntity {
    @PrimaryKey
    public int matchId;
    public int sportType;
    public int status;
    public String leagueName;
    public String hostTeamName;
    public String guestTeamName;
}
