package com.meltetor.sports.common.manager.levitation;

public class FloatWindowManagerMatch {
    public static boolean getInstance() {
        return false;
    }
}
