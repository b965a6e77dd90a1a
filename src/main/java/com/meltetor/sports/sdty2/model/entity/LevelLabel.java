/*
 * Turns a numeric expert level into a LevelLabel that holds the level, a display name from string
 * resources and a drawable id. Instances come only from the static getLevel factory, and each call
 * builds a new object.
 */
package com.meltetor.sports.sdty2.model.entity;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.sdty1.R;
import java.io.Serializable;

public class LevelLabel implements Serializable {
    private String name;
    private int icon;
    private int level;

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getLevel() {
        return level;
    }
    /**
     * Private, so getLevel is the only way to create a label and each level keeps its matching
     * name.
     */
    private LevelLabel(int level, String name, int icon) {
        this.level = level;
        this.name = name;
        this.icon = icon;
    }

    /** The level badge of an expert; level 0 and unknown levels are the entry level. */
    public static LevelLabel getLevel(int level) {
        // The string resource is read through AppUtils at each call, so the name follows the
        // current resources rather than being cached.
        switch (level) {
            case 1:
                return new LevelLabel(level, AppUtils.getStringById(R.string.sdty2_level_1), R.drawable.sdty2_label_level);
            case 2:
                return new LevelLabel(level, AppUtils.getStringById(R.string.sdty2_level_2), R.drawable.sdty2_label_level);
            case 3:
                return new LevelLabel(level, AppUtils.getStringById(R.string.sdty2_level_3), R.drawable.sdty2_label_level);
            // Every other value falls here and is stored as level 0, so getLevel(5).getLevel()
            // returns 0, not 5; every case uses the same drawable, so only the name differs.
            default:
                return new LevelLabel(0, AppUtils.getStringById(R.string.sdty2_level_0), R.drawable.sdty2_label_level);
        }
    }
}
