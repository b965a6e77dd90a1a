// Stand-in for the forked DKPlayer SideBlackBarManager: remembers the black side bars measured per video; clear() forgets them.
package com.dueeeke.videoplayer.util;

import java.util.HashMap;
import java.util.Map;

public class SideBlackBarManager {

    private static final SideBlackBarManager INSTANCE = new SideBlackBarManager();

    private final Map<String, int[]> bars = new HashMap<>();

    public static SideBlackBarManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        bars.clear();
    }
}
