// Stand-in for the app's dkplayer control component MatchPrepareView: the match video loading cover (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.match;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class MatchPrepareView extends FrameLayout implements IControlComponent {

    public MatchPrepareView(Context context) {
        super(context);
    }

    public MatchPrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
