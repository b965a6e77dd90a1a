// Stand-in for DKPlayer's ExoMediaPlayerFactory: names the ExoPlayer engine.
package com.dueeeke.videoplayer.exo;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory {

    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }

    @Override
    public String getName() {
        return "exo";
    }
}
