package com.meltetor.sports.sdty3.model;

import java.util.List;

/** A player's page: profile, team, follow state, basic stats, common heroes or weapons and match history. */
public class PlayerDetailInfoData {
    public String playerId;
    public String playerName;
    public String playerPicUrl;
    public String teamLogo;
    public String countryLogo;
    public String aliasTeam;
    public String fullNameTeam;
    public String position;
    public int isFollow;
    public String matchCount;
    public String winRate;
    public String kda;
    public String avgKill;
    public String avgDeath;
    public String avgAssists;
    public String rating;
    public String adr;
    public List<PlayerDetailWeaponData> heroList;
    public List<PlayerDetailWeaponData> weaponList;
    public List<PlayerDetailMatchRecord> matchRecordList;
}
