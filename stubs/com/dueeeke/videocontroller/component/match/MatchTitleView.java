// Stand-in for the app's dkplayer control component MatchTitleView: the match video title bar (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.match;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class MatchTitleView extends FrameLayout implements IControlComponent {

    public MatchTitleView(Context context) {
        super(context);
    }

    public MatchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final TextView title = new TextView(getContext());
    private final TextView signalName = new TextView(getContext());
    private final View back = new View(getContext());
    private final View shareScreen = new View(getContext());

    /** Told that the signal (view angle) button was tapped. */
    public interface OnSwitchListener {
        void onSwitch(TextView textView);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setSignalName(String name) {
        signalName.setText(name);
    }

    public void showSignalNameView(boolean show) {
        signalName.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        signalName.setOnClickListener(v -> listener.onSwitch(signalName));
    }

    public void setOnBackListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public View getShareSreenView() {
        return shareScreen;
    }
}
