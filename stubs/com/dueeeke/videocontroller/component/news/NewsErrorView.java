// Stand-in for the app's dkplayer control component NewsErrorView: the news video error overlay (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class NewsErrorView extends FrameLayout implements IControlComponent {

    public NewsErrorView(Context context) {
        super(context);
    }

    public NewsErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
