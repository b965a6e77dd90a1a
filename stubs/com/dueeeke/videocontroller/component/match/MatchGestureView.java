// Stand-in for the app's dkplayer control component MatchGestureView: the match video gesture overlay (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.match;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class MatchGestureView extends FrameLayout implements IControlComponent {

    public MatchGestureView(Context context) {
        super(context);
    }

    public MatchGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
