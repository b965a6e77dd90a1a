// Stand-in for the app's dkplayer control component AnchorCompleteView: the anchor room finished overlay (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class AnchorCompleteView extends FrameLayout implements IControlComponent {

    public AnchorCompleteView(Context context) {
        super(context);
    }

    public AnchorCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
