// Stand-in for the app's dkplayer control component MicroVideoVodControlView: the short-video control bar (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.micro.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class MicroVideoVodControlView extends FrameLayout implements IControlComponent {

    public MicroVideoVodControlView(Context context) {
        super(context);
    }

    public MicroVideoVodControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean showBottomProgress = true;

    public void showBottomProgress(boolean show) {
        showBottomProgress = show;
    }
}
