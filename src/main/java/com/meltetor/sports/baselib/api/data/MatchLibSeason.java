/*
 * Carries one season as a seasonId and a seasonName, both read-only; as an IWheelEntity it hands
 * out the name as its wheel text.
 */
package com.meltetor.sports.baselib.api.data;

import com.meltetor.sports.common.widget.picker.wheel.IWheelEntity;

import java.io.Serializable;
import java.util.List;

public class MatchLibSeason implements Serializable, IWheelEntity {
    private String seasonId;
    private String seasonName;

    public String getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    /**
     * Returns the name rather than the id, so two seasons with the same name show the same text.
     */
    @Override
    public String getWheelText() {
        return seasonName;
    }
}
