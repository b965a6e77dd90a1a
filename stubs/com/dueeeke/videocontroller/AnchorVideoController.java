// Stand-in for the app's dkplayer controller AnchorVideoController: the anchor room player controller.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

public class AnchorVideoController extends StandardVideoController {

    public AnchorVideoController(Context context) {
        super(context);
    }

    public AnchorVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
