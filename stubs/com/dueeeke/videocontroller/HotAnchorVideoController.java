// Stand-in for the app's dkplayer controller HotAnchorVideoController: the hot-anchor list player controller.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

public class HotAnchorVideoController extends StandardVideoController {

    public HotAnchorVideoController(Context context) {
        super(context);
    }

    public HotAnchorVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean showLock = true;
    private boolean gestureEnabled = true;

    /** Shows the screen-lock button or not. */
    public void showLock(boolean show) {
        showLock = show;
    }

    /** Allows swipe gestures (volume, brightness, seek) or not. */
    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }
}
