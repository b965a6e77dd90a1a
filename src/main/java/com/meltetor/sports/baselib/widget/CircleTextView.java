package com.meltetor.sports.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view on a filled circle (or rounded rectangle) of a chosen colour. With widthRadius the
 * corner radius is half the view's height, giving a pill or circle.
 */
public class CircleTextView extends AppCompatTextView {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private boolean widthRadius;

    public CircleTextView(Context context) {
        super(context);
        init();
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.TRANSPARENT);
    }

    /** The fill colour as "#RRGGBB" or "#AARRGGBB"; text that is no colour leaves it unchanged. */
    public void setCircleBackGroundColor(String color) {
        try {
            setCircleBackGroundColor(Color.parseColor(color));
        } catch (RuntimeException e) {
            // not a colour: keep the current fill
        }
    }

    public void setCircleBackGroundColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public int getCircleBackGroundColor() {
        return circlePaint.getColor();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setWidthRadius(boolean widthRadius) {
        this.widthRadius = widthRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = widthRadius ? getHeight() / 2f : radius;
        if (r > 0) {
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, circlePaint);
        } else {
            canvas.drawRect(0, 0, getWidth(), getHeight(), circlePaint);
        }
        super.onDraw(canvas);
    }
}
