/*
 * Event describing one filter item change: its id, refresh type, filter id, size and selection
 * state. These are set only by the constructors and read through getters.
 */
package com.meltetor.sports.sdty.common.event;

public class MatchFilterSingleEvent {

    private String id;
    private int refreshType;
    private int filterId;
    private int size;
    private boolean isSelected;


    /**
     * This constructor leaves filterId at its default of 0, which is what getFilterId then
     * returns.
     */
    public MatchFilterSingleEvent(String id, int refreshType, int size, boolean isSelected) {
        this.id = id;
        this.refreshType = refreshType;
        this.size = size;
        this.isSelected = isSelected;
    }

    public MatchFilterSingleEvent(String id, int refreshType, int filterId, int size, boolean isSelected) {
        this.id = id;
        this.refreshType = refreshType;
        this.filterId = filterId;
        this.size = size;
        this.isSelected = isSelected;
    }

    public int getFilterId() {
        return filterId;
    }

    public String getId() {
        return id;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public int getSize() {
        return size;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The output labels refreshType as "isRefreshType" and filterId as "fitlerId", so search logs
     * by those labels.
     */
    @Override
    public String toString() {
        return "MatchFilterSingleEvent{" +
                "id='" + id + '\'' +
                ", isRefreshType=" + refreshType +
                ", fitlerId=" + filterId +
                ", size=" + size +
                ", isSelected=" + isSelected +
                '}';
    }
}
