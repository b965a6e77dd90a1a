/*
 * Describes one selectable team season through a year label, a defaultActive flag and a
 * seasonIdArray string; the year also serves as its wheel text.
 */
package com.meltetor.sports.baselib.api.data;

import com.meltetor.sports.common.widget.picker.wheel.IWheelEntity;

import java.io.Serializable;
import java.util.List;

public class MatchLibTeamSeason implements Serializable, IWheelEntity {
    private String year;
    private boolean defaultActive;
    /**
     * seasonIdArray is one String, not an array or list, so any splitting into ids happens outside
     * this class.
     */
    private String seasonIdArray;

    public String getYear() {
        return year;
    }

    /**
     * setYear is the only setter, and because getWheelText returns year, changing it also changes
     * the entry's wheel label.
     */
    public void setYear(String year) {
        this.year = year;
    }

    public boolean isDefaultActive() {
        return defaultActive;
    }

    public String getSeasonIdArray() {
        return seasonIdArray;
    }

    @Override
    public String getWheelText() {
        return year;
    }
}
