// Stand-in for the app's dkplayer control component AnchorBackView: the anchor room back button bar (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class AnchorBackView extends FrameLayout implements IControlComponent {

    public AnchorBackView(Context context) {
        super(context);
    }

    public AnchorBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
