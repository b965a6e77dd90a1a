package com.meltetor.sports.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/** One season row of a player's career table; itemType 1 marks the heading row. */
public class BasketBallPlayerCareerStat implements Serializable, MultiItemEntity {
    public int itemType;
    /** The season, e.g. "2023-2024". */
    public String season;
    public String teamName;
    public String leagueName;
    /** Matches played. */
    public String matches;
    /** Minutes played per match. */
    public String minutesPlayed;
    public String points;
    public String rebounds;
    public String assists;
    public String goals;

    @Override
    public int getItemType() {
        return itemType;
    }
}
