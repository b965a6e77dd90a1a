package com.meltetor.sports.common.manager.levitation;

/** The match detail's floating window: the same permission and state checks as the live room's, kept apart. */
public class FloatWindowManagerMatch extends FloatWindowManager {
    private static final FloatWindowManagerMatch INSTANCE = new FloatWindowManagerMatch();

    public static FloatWindowManagerMatch getInstance() {
        return INSTANCE;
    }
}
