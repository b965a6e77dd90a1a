// Stand-in for the app's dkplayer control component MatchErrorView: the match video error overlay (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.match;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class MatchErrorView extends FrameLayout implements IControlComponent {

    public MatchErrorView(Context context) {
        super(context);
    }

    public MatchErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private com.dueeeke.videoplayer.controller.ControlWrapper controlWrapper;

    @Override
    public void attach(com.dueeeke.videoplayer.controller.ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    /** Hides the error and starts the player again. */
    public void replay() {
        setVisibility(GONE);
        if (controlWrapper != null && controlWrapper.getPlayer() != null) {
            controlWrapper.getPlayer().replay(true);
        }
    }
}
