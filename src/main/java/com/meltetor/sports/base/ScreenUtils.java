package com.meltetor.sports.base;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.meltetor.sports.common.baseapp.AppContext;

public class ScreenUtils {

    /**
     * getRealSize includes system bar areas, so the size is for the whole display in its current
     * orientation, in pixels.
     */
    public static int getScreenHeight(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * Uses the application context, so it can be called without an Activity.
     */
    public static int getScreenWidth() {
        return getScreenWidth(AppContext.getAppContext());
    }

    public static int getScreenWidth(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

}
