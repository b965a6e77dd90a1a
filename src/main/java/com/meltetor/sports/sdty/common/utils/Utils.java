package com.meltetor.sports.sdty.common.utils;

import android.graphics.Color;
import android.text.TextUtils;

/** Small helpers of the score lists: names in the chosen language, colours sent as text. */
public class Utils {

    /**
     * The name in the chosen language (1 simplified, 2 traditional, 3 English); a missing
     * translation falls back to the simplified name.
     */
    public static String getLocalizedName(int language, String name, String tcName, String enName, int type, int mode) {
        String chosen = language == 2 ? tcName : language == 3 ? enName : name;
        return TextUtils.isEmpty(chosen) ? (name == null ? "" : name) : chosen;
    }

    public static String getLocalName(int language, String name, String tcName, String enName, int type, int mode) {
        return getLocalizedName(language, name, tcName, enName, type, mode);
    }

    /** A colour such as "#FF8800"; empty or invalid text gives the default. */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static int parseColorOrDefault(String color, int defaultColor) {
        return parseColor(color, defaultColor);
    }

    /** prefix + text + suffix, with an empty or "0" text giving an empty string. */
    public static String joinText(String prefix, String text, String suffix) {
        if (TextUtils.isEmpty(text) || "0".equals(text) || "null".equals(text)) {
            return "";
        }
        return (prefix == null ? "" : prefix) + text + (suffix == null ? "" : suffix);
    }
}
