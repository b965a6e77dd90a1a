// Stand-in for the app's dkplayer control component MatchWatermarkView: the match video watermark (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.match;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class MatchWatermarkView extends FrameLayout implements IControlComponent {

    public MatchWatermarkView(Context context) {
        super(context);
    }

    public MatchWatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final ImageView watermark = new ImageView(getContext());

    public ImageView getWatermarkIv() {
        return watermark;
    }
}
