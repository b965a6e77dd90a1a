/*
 * Loads the bundled condensed bold font from app assets.
 */
package com.meltetor.sports.baselib.helper.span;

import android.graphics.Typeface;

import com.meltetor.sports.baselib.utils.AppUtils;

public class TextSpanHelper {


    /**
     * Each call builds a new Typeface from the asset file; callers that reuse it must keep the
     * returned instance.
     */
    public static Typeface loadDinTypeface() {
        return Typeface.createFromAsset(
                AppUtils.getAppContext().getAssets(),
                "font/DINCondensedBold.ttf"
        );
    }

}
