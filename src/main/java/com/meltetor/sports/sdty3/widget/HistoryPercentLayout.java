package com.meltetor.sports.sdty3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A two-sided bar comparing a left and a right value: the left part grows from the left edge, the
 * right part from the right edge, each in its own colour gradient. With showAll the two parts fill
 * the whole width in proportion; otherwise each side may take at most half the width, scaled by
 * its share.
 */
public class HistoryPercentLayout extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float leftValue;
    protected float rightValue;
    protected boolean showAll;
    private int leftStartColor = 0xFF4980F1;
    private int leftEndColor = 0xFF4980F1;
    private int rightStartColor = 0xFFF84442;
    private int rightEndColor = 0xFFF84442;

    public HistoryPercentLayout(Context context) {
        this(context, null);
    }

    public HistoryPercentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        invalidate();
    }

    public void setLeftValue(String value) {
        leftValue = parse(value);
        invalidate();
    }

    public void setRightValue(String value) {
        rightValue = parse(value);
        invalidate();
    }

    public void setColors(int leftStartColor, int leftEndColor, int rightStartColor, int rightEndColor) {
        this.leftStartColor = leftStartColor;
        this.leftEndColor = leftEndColor;
        this.rightStartColor = rightStartColor;
        this.rightEndColor = rightEndColor;
        invalidate();
    }

    /** Text such as "12", "0.5" or "45%" gives its number; anything else counts as 0. */
    protected static float parse(String value) {
        if (value == null) {
            return 0f;
        }
        try {
            return Math.max(0f, Float.parseFloat(value.replace("%", "").trim()));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** The share of the left value in the sum, 0.5 when both are 0. */
    public float getLeftShare() {
        float sum = leftValue + rightValue;
        return sum <= 0f ? 0.5f : leftValue / sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float share = getLeftShare();
        float leftWidth;
        float rightWidth;
        if (showAll) {
            leftWidth = width * share;
            rightWidth = width - leftWidth;
        } else {
            leftWidth = width / 2f * share;
            rightWidth = width / 2f * (1f - share);
        }
        paint.setShader(new LinearGradient(0, 0, Math.max(1f, leftWidth), 0, leftStartColor, leftEndColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, leftWidth, height, paint);
        paint.setShader(new LinearGradient(width - rightWidth, 0, width, 0, rightEndColor, rightStartColor, Shader.TileMode.CLAMP));
        canvas.drawRect(width - rightWidth, 0, width, height, paint);
    }
}
