package com.meltetor.sports.sdty.common.event;

/** The league filter changed: how many are selected of how many, for which filter type and sender. */
public class MatchFilterEvent {
    public int selectedCount;
    public int totalCount;
    public int filterType;
    public int sportType;
    public int senderHash;

    public MatchFilterEvent(int selectedCount, int totalCount, int filterType, int sportType, int senderHash) {
        this.selectedCount = selectedCount;
        this.totalCount = totalCount;
        this.filterType = filterType;
        this.sportType = sportType;
        this.senderHash = senderHash;
    }
}
