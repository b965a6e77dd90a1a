package com.meltetor.sports.common.manager.levitation;

import android.view.View;

import com.dueeeke.videoplayer.player.DKVideoView;

import java.util.HashMap;
import java.util.Map;

/** The live room's picture-in-picture: keeps the floating player under its room key. */
public class PIPManager {
    private static final PIPManager INSTANCE = new PIPManager();
    private final FloatViewWindow window = new FloatViewWindow();
    private final Map<String, View> players = new HashMap<>();

    public static PIPManager getInstance() {
        return INSTANCE;
    }

    public boolean isFloating() {
        return window.isShowing();
    }

    /** The player kept under key (the floating one the room takes back), or null. */
    public View getPlayer(String key) {
        return players.get(key);
    }

    public void showFloatWindow(String key, View player) {
        if (player == null) return;
        players.clear();
        players.put(key, player);
        window.show(player);
    }

    /** Closes the window; the player is released too when release is true. */
    public void closeFloatWindow(boolean release) {
        View player = window.close();
        if (release) {
            releasePlayer(player);
            players.clear();
        }
    }

    /** Forgets the kept player without stopping it (the room has taken it back). */
    public void reset() {
        window.close();
        players.clear();
    }

    public void release() {
        View player = window.close();
        releasePlayer(player);
        for (View kept : players.values()) {
            if (kept != player) releasePlayer(kept);
        }
        players.clear();
    }

    static void releasePlayer(View player) {
        if (player instanceof DKVideoView) {
            ((DKVideoView<?>) player).release();
        }
    }
}
