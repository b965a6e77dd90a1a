/*
 * Draws a single statistic as a full ring, with a red arc for the host's share and a blue arc for
 * the guest's. Values come in as floats or as strings; setValues clamps them at zero, stores them
 * and calls invalidate. On each pass, onDraw divides the circle in proportion to the two values.
 */
package com.meltetor.sports.sdty.ui.detail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring split between the host's share (red) and the guest's (blue) of one statistic. */
public class FootballMatchArcView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float hostValue;
    private float guestValue;

    public FootballMatchArcView(Context context) {
        this(context, null);
    }

    public FootballMatchArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width in pixels also serves as the inset in onDraw, so the stroke is not
        // clipped at the view's edges.
        paint.setStrokeWidth(12);
    }

    public void setValues(float host, float guest) {
        // Negative inputs are clamped to 0, so neither arc gets a negative sweep.
        this.hostValue = Math.max(0, host);
        this.guestValue = Math.max(0, guest);
        invalidate();
    }

    public void setValues(String host, String guest) {
        setValues(parse(host), parse(guest));
    }

    private static float parse(String s) {
        try {
            // Percent signs and surrounding spaces are removed first, so "55%" parses as 55; null
            // or unparsable text counts as 0.
            return s == null ? 0 : Float.parseFloat(s.replace("%", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public float getHostValue() { return hostValue; }

    public float getGuestValue() { return guestValue; }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = paint.getStrokeWidth();
        oval.set(pad, pad, getWidth() - pad, getHeight() - pad);
        float sum = hostValue + guestValue;
        // With both values at 0 the ring is split in half; otherwise the host's angle is its share
        // of 360, e.g. host 60 and guest 40 give 360 * 60 / 100 = 216 degrees.
        float hostSweep = sum <= 0 ? 180 : 360 * hostValue / sum;
        paint.setColor(Color.parseColor("#D23C3C"));
        // Arcs start at -90 degrees, the top of the ring, and run clockwise; the guest's arc
        // starts where the host's ends and covers the rest of the circle.
        canvas.drawArc(oval, -90, hostSweep, false, paint);
        paint.setColor(Color.parseColor("#2F6FD8"));
        canvas.drawArc(oval, -90 + hostSweep, 360 - hostSweep, false, paint);
    }
}
