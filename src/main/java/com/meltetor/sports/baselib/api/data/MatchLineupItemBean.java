/*
 * One player row of a lineup: an int position, shirt number, name, picture and substitution data,
 * all kept as Strings.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class MatchLineupItemBean implements Serializable {
    private int position;
    private String shirtNumber;
    private String playerName;
    private String positionOften;
    private String substitute;
    /**
     * playTime is public and has no getter, unlike every other field here, so callers read it
     * directly.
     */
    public String playTime;
    private String events;
    /**
     * upTimeList and downTimeList are single Strings despite their names; any parsing into times
     * happens outside this class.
     */
    private String upTimeList;
    private String downTimeList;
    private String reason;
    private String picUrl;

    public int getPosition() {
        return position;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPositionOften() {
        return positionOften;
    }

    public String getSubstitute() {
        return substitute;
    }

    public String getEvents() {
        return events;
    }

    public String getUpTimeList() {
        return upTimeList;
    }

    public String getDownTimeList() {
        return downTimeList;
    }

    public String getReason() {
        return reason;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
