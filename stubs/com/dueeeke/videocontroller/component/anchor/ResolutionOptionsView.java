// Stand-in for the app's dkplayer control component ResolutionOptionsView: the resolution picker (a plain view; no video UI here).
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class ResolutionOptionsView extends FrameLayout implements IControlComponent {

    public ResolutionOptionsView(Context context) {
        super(context);
    }

    public ResolutionOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final java.util.List<String> resolutions = new java.util.ArrayList<>();
    private String current;
    private OnDefinitionClickListener listener;

    /** Told the definition picked; returns whether it was switched. */
    public interface OnDefinitionClickListener {
        boolean onChangeDefinition(String currentDefinition);
    }

    public void setOnDefinitionClickListener(OnDefinitionClickListener listener) {
        this.listener = listener;
    }

    public void setResolutionList(java.util.List<String> list) {
        resolutions.clear();
        if (list != null) {
            resolutions.addAll(list);
        }
    }

    public void setCurrentDefinition(String definition) {
        current = definition;
    }

    public void showResolutionOptions(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }
}
