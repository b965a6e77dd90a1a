// Stand-in for the app's dkplayer controller StandardVideoController: the standard player controller.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class StandardVideoController extends BaseVideoController {

    public StandardVideoController(Context context) {
        super(context);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean canChangePosition = true;
    private android.view.View qrCodeTarget;

    public void setCanChangePosition(boolean canChangePosition) {
        this.canChangePosition = canChangePosition;
    }

    public void setQrCodeViewTarget(android.view.View target) {
        qrCodeTarget = target;
    }

    /** Back to the idle look: shows nothing of an earlier play. */
    public void reset() {
        setPlayState(com.dueeeke.videoplayer.player.DKVideoView.STATE_IDLE);
    }
}
