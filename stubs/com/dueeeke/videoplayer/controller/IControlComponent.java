// Stand-in for the forked DKPlayer IControlComponent: a view added to a controller that follows the player's state.
package com.dueeeke.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

public interface IControlComponent {

    default void attach(ControlWrapper controlWrapper) {
    }

    default View getView() {
        return this instanceof View ? (View) this : null;
    }

    default void show(Animation showAnim) {
    }

    default void hide(Animation hideAnim) {
    }

    default void onPlayStateChanged(int playState) {
    }

    default void onPlayerStateChanged(int playerState) {
    }

    default void setProgress(int duration, int position) {
    }

    default void onLockStateChanged(boolean isLocked) {
    }

    /** The player's video size or layout changed (the fork's hook; extra is the player's value). */
    default void adjustView(int duration, int extra) {
    }
}
