/*
 * Clips the image drawing to the largest circle centred in the view, then draws an optional ring
 * over it after the clip is lifted. setBorderColorRes stores the colour resource and redraws; a
 * resource of 0 means no ring.
 */
package com.meltetor.sports.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/** An image view clipped to a circle, with an optional border ring in the colour set by setBorderColorRes. */
public class STCircleImageView extends androidx.appcompat.widget.AppCompatImageView {
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderColorRes;

    public STCircleImageView(Context context) {
        this(context, null);
    }

    public STCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The ring is 2 dp wide.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public STCircleImageView setBorderColorRes(int colorRes) {
        this.borderColorRes = colorRes;
        // With 0 the paint colour is left as it was and onDraw skips the ring.
        if (colorRes != 0) {
            borderPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        }
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore limit the clip to the image, so the ring is drawn unclipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderColorRes != 0) {
            // Insetting by half the stroke keeps the ring inside the view: a 100 by 60 view at
            // density 2 draws radius 30 - 2 = 28.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
        }
    }
}
