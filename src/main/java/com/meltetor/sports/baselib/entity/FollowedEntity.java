/*
 * Stores a followed match as a Room row in the followed table, holding the match, sport and league
 * ids as text and a user id or device id as the owner. FollowedEntityDao selects rows by one of
 * the two owner columns.
 */
package com.meltetor.sports.baselib.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/** A followed match, kept per user id or, for guests, per device id. */
@Entity(tableName = "followed")
public class FollowedEntity implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String matchId;
    public String sportType;
    public String userId;
    public String deviceId;
    /**
     * leagueId has no getter or setter here and is set and read as a field.
     */
    public String leagueId;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
