// Stand-in for the app's dkplayer control component ResolutionPromptView: the resolution switch prompt (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class ResolutionPromptView extends FrameLayout implements IControlComponent {

    public ResolutionPromptView(Context context) {
        super(context);
    }

    public ResolutionPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final TextView prompt = new TextView(getContext());

    /** Shows the prompt for switching to this definition. */
    public void show(String definition) {
        prompt.setText(definition);
        setVisibility(VISIBLE);
    }
}
