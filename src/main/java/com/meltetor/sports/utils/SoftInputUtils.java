package com.meltetor.sports.utils;

public class SoftInputUtils {
    public static void attach(android.widget.ImageView p0) {
    }
    public static void hideSoftInput(Object p0) {
    }
    public static void setNoHideViews(android.widget.ImageView p0, android.widget.LinearLayout p1, android.widget.LinearLayout p2) {
    }
    public static boolean shouldHideSoftInput(android.view.MotionEvent p0) {
        return false;
    }
    public static void showSoftInput(android.widget.EditText p0) {
    }
}
