/*
 * Shows a minute mark and, while flickering, toggles its alpha between 1 and 0 through a
 * self-reposting runnable every 500 ms, so one on-off cycle takes a second. setFlickering starts
 * or stops the cycle. The attach and detach callbacks pause and resume it with the view's window.
 */
package com.meltetor.sports.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The minute mark (') after a running match clock; it blinks every half second while flickering. */
public class FlickerClock extends AppCompatTextView {

    private static final long PERIOD = 500L;
    private boolean flickering;
    private boolean shown = true;

    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            shown = !shown;
            setAlpha(shown ? 1f : 0f);
            // Reposts only while flickering, so once the flag is cleared the chain ends after the
            // current run.
            if (flickering) {
                postDelayed(this, PERIOD);
            }
        }
    };

    public FlickerClock(Context context) {
        super(context);
        init();
    }

    public FlickerClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Text given in XML is kept; only an empty view gets the mark.
        if (getText() == null || getText().length() == 0) {
            setText("'");
        }
    }

    public void setFlickering(boolean flickering) {
        if (this.flickering == flickering) {
            return;
        }
        this.flickering = flickering;
        // Removing first keeps two chains from running at once; the mark is then reset to fully
        // shown.
        removeCallbacks(blink);
        shown = true;
        setAlpha(1f);
        if (flickering) {
            postDelayed(blink, PERIOD);
        }
    }

    public boolean isFlickering() {
        return flickering;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(blink);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the chain that detaching removed, clearing any pending post first so it is not
        // doubled.
        if (flickering) {
            removeCallbacks(blink);
            postDelayed(blink, PERIOD);
        }
    }
}
