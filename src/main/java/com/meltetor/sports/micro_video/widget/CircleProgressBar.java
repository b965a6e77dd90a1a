/*
 * Draws a progress ring: a full gray circle, a white arc over it starting at the top and sweeping
 * by the progress, and the percentage centered inside. setCurrentProgress clamps the value and
 * asks for a redraw, which onDraw renders.
 */
package com.meltetor.sports.micro_video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise by the current progress (0 to 100), with the percentage in the middle.
 */
public class CircleProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int currentProgress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 6 dp, converted to pixels with the screen density.
        ringPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCurrentProgress(int progress) {
        // Values outside the range are pinned, so 130 shows 100% and -5 shows 0%.
        currentProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The oval is inset by the stroke width so the stroke, which is drawn centered on the
        // oval's edge, stays inside the view.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        ringPaint.setColor(Color.GRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.WHITE);
        // Angle -90 is twelve o'clock; progress 25 sweeps 360 * 25 / 100 = 90 degrees, ending at
        // three o'clock.
        canvas.drawArc(oval, -90, 360f * currentProgress / 100, false, ringPaint);
        // Ascent is negative and descent positive, so subtracting half their sum from the center
        // moves the baseline down to center the text vertically.
        canvas.drawText(currentProgress + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
