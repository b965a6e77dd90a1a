/*
 * Draws a single bar split left to right into three parts, sized by the parsed kill, death and
 * assist values.
 */
package com.meltetor.sports.sdty3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A bar split into kills, deaths and assists in three colours, each part by its share. */
public class PercentThreeColorLayout extends View {
    /**
     * Indexed the same as values: kills, deaths, assists.
     */
    private static final int[] COLORS = {0xFF4980F1, 0xFFF84442, 0xFFFFB33A};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] values = new float[3];

    public PercentThreeColorLayout(Context context) {
        this(context, null);
    }

    public PercentThreeColorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValues(String kill, String death, String assists) {
        // HistoryPercentLayout.parse strips "%" and turns negative, null or unparsable text into
        // 0.
        values[0] = HistoryPercentLayout.parse(kill);
        values[1] = HistoryPercentLayout.parse(death);
        values[2] = HistoryPercentLayout.parse(assists);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sum = values[0] + values[1] + values[2];
        // With all three values at 0, nothing is drawn and no division by zero occurs.
        if (sum <= 0f || getWidth() == 0) {
            return;
        }
        float x = 0f;
        for (int i = 0; i < values.length; i++) {
            // For example, 6, 2 and 4 on a 300-pixel width give parts of 150, 50 and 100 pixels,
            // each starting where the previous one ended.
            float w = getWidth() * values[i] / sum;
            paint.setColor(COLORS[i]);
            canvas.drawRect(x, 0, x + w, getHeight(), paint);
            x += w;
        }
    }
}
