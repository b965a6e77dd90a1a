/*
 * Puts a close button in the top-right corner of the live room's floating player. Tapping it has
 * PIPManager close the floating window and release the player. The view also holds the room's
 * anchor id for callers to read back.
 */
package com.meltetor.sports.common.manager.levitation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;

/** The live room player's floating-window controls: a close button; keeps the room's anchor id. */
public class LivePIPView extends android.widget.FrameLayout implements IControlComponent {
    private String anchorId;

    public LivePIPView(Context context) {
        this(context, null);
    }

    public LivePIPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(0xFFFFFFFF);
        close.setTextSize(18);
        // This is 6 density-independent pixels in pixels, cut to an int. A density of 2.0 gives 12
        // px.
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        close.setPadding(padding, 0, padding, 0);
        // Passing true releases the player as well as closing the window.
        close.setOnClickListener(v -> PIPManager.getInstance().closeFloatWindow(true));
        addView(close, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorId() {
        return anchorId;
    }
}
