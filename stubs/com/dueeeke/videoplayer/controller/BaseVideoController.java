// Stand-in for DKPlayer's BaseVideoController: a layer over the player holding control components and passing them its state.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.DKVideoView;

import java.util.ArrayList;
import java.util.List;

public class BaseVideoController extends FrameLayout {

    protected final List<IControlComponent> components = new ArrayList<>();
    protected ControlWrapper controlWrapper;

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called by the player this controller is set on. */
    public void setMediaPlayer(DKVideoView<?> player) {
        controlWrapper = new ControlWrapper(player, this);
        for (IControlComponent component : components) {
            component.attach(controlWrapper);
        }
    }

    public void addControlComponent(IControlComponent... added) {
        for (IControlComponent component : added) {
            addControlComponent(component, false);
        }
    }

    /** Adds a component; a dissociated one follows the state but is not added as a child view. */
    public void addControlComponent(IControlComponent component, boolean isDissociate) {
        if (component == null || components.contains(component)) {
            return;
        }
        components.add(component);
        if (controlWrapper != null) {
            component.attach(controlWrapper);
        }
        View view = component.getView();
        if (!isDissociate && view != null && view.getParent() == null) {
            addView(view);
        }
    }

    public void removeControlComponent(IControlComponent component) {
        components.remove(component);
        View view = component.getView();
        if (view != null && view.getParent() == this) {
            removeView(view);
        }
    }

    public void removeAllControlComponent() {
        for (IControlComponent component : new ArrayList<>(components)) {
            removeControlComponent(component);
        }
    }

    protected boolean enableOrientation;
    protected boolean adaptCutout;

    /** Follows the device orientation into and out of full screen, or not. */
    public void setEnableOrientation(boolean enable) {
        enableOrientation = enable;
    }

    public void disableOrientation() {
        enableOrientation = false;
    }

    /** Keeps the controls clear of a display cutout, or not. */
    public void setAdaptCutout(boolean adaptCutout) {
        this.adaptCutout = adaptCutout;
    }

    /** Switches the player between full screen and normal. */
    public void toggleFullScreen(android.app.Activity activity) {
        if (controlWrapper == null || controlWrapper.getPlayer() == null) {
            return;
        }
        if (controlWrapper.getPlayer().isFullScreen()) {
            controlWrapper.getPlayer().stopFullScreen();
        } else {
            controlWrapper.getPlayer().startFullScreen();
        }
    }

    /** Told by the player when its play state changes. */
    public void setPlayState(int playState) {
        for (IControlComponent component : components) {
            component.onPlayStateChanged(playState);
        }
    }

    /** Told by the player when it enters or leaves full screen or the small window. */
    public void setPlayerState(int playerState) {
        for (IControlComponent component : components) {
            component.onPlayerStateChanged(playerState);
        }
    }
}
