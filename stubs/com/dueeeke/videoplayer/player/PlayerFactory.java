// Stand-in for DKPlayer's PlayerFactory: which media engine a video view would use (none plays media here).
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {

    /** The name of the engine. */
    public abstract String getName();
}
