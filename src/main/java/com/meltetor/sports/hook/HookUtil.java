package com.meltetor.sports.hook;

public class HookUtil {
    public static void b(android.widget.ImageView p0) {
    }
    public static void hook(android.widget.CheckBox p0) {
    }
    public static void hookCheckedChange(android.widget.CheckBox p0) {
    }
    public static void hookClick(Object p0) {
    }
    public static void hookView(android.widget.ImageView p0) {
    }
}
