package com.meltetor.sports.common.statusbar;

import android.graphics.Color;

/**
 * Colour helpers for the status bar.
 */
public class ColorUtil {

    /** The colour seen when the (translucent) foreground lies over the opaque background. */
    public static int blendColors(int foreground, int background) {
        float alpha = Color.alpha(foreground) / 255f;
        int red = Math.round(Color.red(foreground) * alpha + Color.red(background) * (1 - alpha));
        int green = Math.round(Color.green(foreground) * alpha + Color.green(background) * (1 - alpha));
        int blue = Math.round(Color.blue(foreground) * alpha + Color.blue(background) * (1 - alpha));
        return Color.rgb(red, green, blue);
    }
}
