// Stand-in for the app's dkplayer control component NewsVodControlView: the news video control bar (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class NewsVodControlView extends FrameLayout implements IControlComponent {

    public NewsVodControlView(Context context) {
        super(context);
    }

    public NewsVodControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final View muteButton = new View(getContext());

    public void setmMuteButtonVisible(boolean visible) {
        muteButton.setVisibility(visible ? VISIBLE : GONE);
    }
}
