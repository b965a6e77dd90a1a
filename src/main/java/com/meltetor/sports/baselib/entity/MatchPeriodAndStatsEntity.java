package com.meltetor.sports.baselib.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The cached period scores and penalty of a match, as JSON. */
@Entity(tableName = "match_period_stats")
public class MatchPeriodAndStatsEntity {
    @PrimaryKey
    public int matchId;
    public String penaltyJson;
    public String periodJson;
}
