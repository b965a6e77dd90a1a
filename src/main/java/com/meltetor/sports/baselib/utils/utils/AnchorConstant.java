/*
 * Builds the route to the pending-anchor page, adding a light-theme query when the skin manager
 * reports the light theme, and holds four public type codes.
 */
package com.meltetor.sports.baselib.utils.utils;

import com.meltetor.sports.skin.SkinUpdateManager;

public class AnchorConstant {
    public static int TYPE_NONE = 0;
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;


    public static String getPendingAnchorPath(){

        String path = "/PendingAnchor";

        // Example: in the light theme the result is "/PendingAnchor?theme=light", otherwise just
        // "/PendingAnchor".
        if(SkinUpdateManager.getInstance().isLightTheme()){
            path += "?theme=light";
        }

        return path;
    }

    /** The anchor application page's H5 path (the name the apply screen uses). */
    public static String getApplyH5Path() {
        return getPendingAnchorPath();
    }
}
