// Stand-in for the SVGA player's SVGAImageView (scorenet svgalib): an image view that shows an SVGADrawable; start only marks it playing.
package com.scorenet.sncomponent.svgalib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {

    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the animation of the drawable set. */
    public void startAnimation() {
        animating = getDrawable() instanceof SVGADrawable;
    }
}
