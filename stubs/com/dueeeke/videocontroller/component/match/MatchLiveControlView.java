// Stand-in for the app's dkplayer control component MatchLiveControlView: the match live control bar (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.match;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class MatchLiveControlView extends FrameLayout implements IControlComponent {

    public MatchLiveControlView(Context context) {
        super(context);
    }

    public MatchLiveControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final TextView definition = new TextView(getContext());

    public void setDefinitionTxt(String text) {
        definition.setText(text);
    }

    public void setSelectDefinitionListener(View.OnClickListener listener) {
        definition.setOnClickListener(listener);
    }
}
