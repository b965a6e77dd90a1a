package com.meltetor.sports.sdty.common.event;

/** A score setting changed: the SP key of the setting and the sport it belongs to. */
public class MatchSettingEvent {
    private String key;
    private int sportType;

    public MatchSettingEvent(String key, int sportType) {
        this.key = key;
        this.sportType = sportType;
    }

    public String getKey() { return key; }

    public int getSportType() { return sportType; }

    public String getBaseType() { return key; }
}
