// Stand-in for the app's dkplayer control component AnchorDanmuSettingView: the anchor room danmaku settings panel (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class AnchorDanmuSettingView extends FrameLayout implements IControlComponent {

    public AnchorDanmuSettingView(Context context) {
        super(context);
    }

    public AnchorDanmuSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
