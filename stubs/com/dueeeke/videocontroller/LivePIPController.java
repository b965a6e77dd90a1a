// Stand-in for the app's dkplayer controller LivePIPController: the floating (picture-in-picture) player controller.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

public class LivePIPController extends StandardVideoController {

    public LivePIPController(Context context) {
        super(context);
    }

    public LivePIPController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
