/*
 * Holds anchor level data: the current level and its image, the next level's image,
 * nextAnchorLevelDifferExperience as a string and experiencePercentage as an int. All five are
 * read-only through getters.
 */
package com.meltetor.sports.baselib.data;

import java.io.Serializable;
import java.util.List;

public class UserAnchor implements Serializable {
    private String anchorLevelImg;
    private String nextAnchorLevelImg;
    private String nextAnchorLevelDifferExperience;
    private int anchorLevel;
    /**
     * An int, so the percentage holds whole numbers only.
     */
    private int experiencePercentage;

    public String getAnchorLevelImg() {
        return anchorLevelImg;
    }

    public String getNextAnchorLevelImg() {
        return nextAnchorLevelImg;
    }

    public String getNextAnchorLevelDifferExperience() {
        return nextAnchorLevelDifferExperience;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public int getExperiencePercentage() {
        return experiencePercentage;
    }
}
