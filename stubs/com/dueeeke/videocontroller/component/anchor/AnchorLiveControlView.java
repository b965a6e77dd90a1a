// Stand-in for the app's dkplayer control component AnchorLiveControlView: the anchor room live control bar (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class AnchorLiveControlView extends FrameLayout implements IControlComponent {

    public AnchorLiveControlView(Context context) {
        super(context);
    }

    public AnchorLiveControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final TextView followCount = new TextView(getContext());
    private final View resolution = new View(getContext());
    private ScreenOrientationChangeListener orientationListener;
    private View.OnClickListener emojiListener;
    private View.OnClickListener keyboardListener;
    private View qrCodeTarget;

    /** Told whether the screen turned to portrait. */
    public interface ScreenOrientationChangeListener {
        void onChange(boolean isPortrait);
    }

    public TextView getFollowCountView() {
        return followCount;
    }

    public View getResolutionFl() {
        return resolution;
    }

    public void setOnScreenOrientationListener(ScreenOrientationChangeListener listener) {
        orientationListener = listener;
    }

    public void setOnEmojiBtListener(View.OnClickListener listener) {
        emojiListener = listener;
    }

    public void setOnKeyboardListner(View.OnClickListener listener) {
        keyboardListener = listener;
    }

    public void setQrCodeViewTarget(View target) {
        qrCodeTarget = target;
    }
}
