/*
 * A wealth level number and its image string, both read-only through getters.
 */
package com.meltetor.sports.baselib.data;

import java.io.Serializable;
import java.util.List;

public class UserWealth implements Serializable {
    private int wealthLevel;
    private String wealthLevelImg;

    public int getWealthLevel() {
        return wealthLevel;
    }

    public String getWealthLevelImg() {
        return wealthLevelImg;
    }
}
