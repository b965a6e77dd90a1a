// Stand-in for the app's dkplayer controller NewsVideoController: the news video player controller.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

public class NewsVideoController extends StandardVideoController {

    public NewsVideoController(Context context) {
        super(context);
    }

    public NewsVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
