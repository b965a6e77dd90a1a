// Stand-in for DKPlayer's IjkPlayerFactory: names the ijkplayer engine.
package com.dueeeke.videoplayer.ijk;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }

    @Override
    public String getName() {
        return "ijk";
    }
}
