// Stand-in for the app's dkplayer control component WatermarkView: the watermark overlay (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class WatermarkView extends FrameLayout implements IControlComponent {

    public WatermarkView(Context context) {
        super(context);
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
