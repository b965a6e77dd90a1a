// Stand-in for the app's dkplayer control component CompleteView: the play-finished overlay (a plain view; no video UI here).
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class CompleteView extends FrameLayout implements IControlComponent {

    public CompleteView(Context context) {
        super(context);
    }

    public CompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
