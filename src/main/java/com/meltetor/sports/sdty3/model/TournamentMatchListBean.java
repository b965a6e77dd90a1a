/*
 * Holds one schedule row as public fields. getItemType returns the itemType field as set, so a row
 * shows as whatever type the list builder assigned, and an unset itemType is 0, the match type.
 */
package com.meltetor.sports.sdty3.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A tournament schedule row: a header (type 1, date and stage) or a match (type 0). */
public class TournamentMatchListBean implements MultiItemEntity {
    public String matchId;
    public int matchType;
    public String matchTime;
    public int bo;
    public String homeTeamName;
    public String awayTeamName;
    public String homeTeamLogo;
    public String awayTeamLogo;
    public String homeTeamScore;
    public String awayTeamScore;
    public int status;
    public int hasFollow;
    public int hasLive;
    public int lmtMode;
    public String stageName;
    public int itemType;
    @Override
    public int getItemType() {
        return itemType;
    }
}
