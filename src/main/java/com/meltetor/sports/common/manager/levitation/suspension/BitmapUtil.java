/*
 * Holds one constant: a translucent red color parsed once from an ARGB string.
 */
package com.meltetor.sports.common.manager.levitation.suspension;

import android.graphics.Color;

public class BitmapUtil {

    private static final int highlightColor = Color.parseColor("#CCFF0000");
}
