// Stand-in for DKPlayer's ControlWrapper: lets control components reach the player and its controller.
package com.dueeeke.videoplayer.controller;

import com.dueeeke.videoplayer.player.DKVideoView;

public class ControlWrapper {

    private final DKVideoView<?> player;
    private final BaseVideoController controller;

    public ControlWrapper(DKVideoView<?> player, BaseVideoController controller) {
        this.player = player;
        this.controller = controller;
    }

    public DKVideoView<?> getPlayer() {
        return player;
    }
}
