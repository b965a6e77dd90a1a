// Stand-in for the app's dkplayer controller MicroVideoController: the short-video player controller.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

public class MicroVideoController extends StandardVideoController {

    public MicroVideoController(Context context) {
        super(context);
    }

    public MicroVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
