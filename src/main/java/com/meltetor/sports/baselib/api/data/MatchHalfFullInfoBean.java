/*
 * Holds a half-time and full-time table row as strings: hostGuestType, matchSize, and nine values,
 * one for each of the 3×3 pairings of win, draw and lose. Every value is read through a getter and
 * nothing in the class assigns any of them.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class MatchHalfFullInfoBean implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
    /**
     * hostGuestType is free text; nothing here limits it to host or guest values.
     */
    private String hostGuestType;
    private String winAndWin;
    private String winAndLose;
    private String drawAndWin;
    private String drawAndLose;
    private String loseAndWin;
    private String loseAndLose;
    private String matchSize;
    private String winAndDraw;
    private String drawAndDraw;
    private String loseAndDraw;

    public String getHostGuestType() {
        return hostGuestType;
    }

    public String getWinAndWin() {
        return winAndWin;
    }

    public String getWinAndLose() {
        return winAndLose;
    }

    public String getDrawAndWin() {
        return drawAndWin;
    }

    public String getDrawAndLose() {
        return drawAndLose;
    }

    public String getLoseAndWin() {
        return loseAndWin;
    }

    public String getLoseAndLose() {
        return loseAndLose;
    }

    public String getMatchSize() {
        return matchSize;
    }

    public String getWinAndDraw() {
        return winAndDraw;
    }

    public String getDrawAndDraw() {
        return drawAndDraw;
    }

    public String getLoseAndDraw() {
        return loseAndDraw;
    }

    /** One row kind (0) in the half / full time table. */
    @Override
    public int getItemType() {
        // No field backs the type, so it cannot be changed per instance the way LineupPlayer's
        // setItemType allows.
        return 0;
    }
}
