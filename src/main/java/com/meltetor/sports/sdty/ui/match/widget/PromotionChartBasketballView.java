/*
 * Draws one grey outlined box per entry, with no text. Entries are split by their index, not their
 * content, into maxRound equal-width columns and fill each column top to bottom. setData replaces
 * the list and redraws. setChartSize fixes the measured size; without it the view measures as
 * usual.
 */
package com.meltetor.sports.sdty.ui.match.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meltetor.sports.baselib.api.data.BasketballPromotionEntity;

import java.util.ArrayList;
import java.util.List;

/** The play-off chart of a basketball season: one column per round, one box per pairing. */
public class PromotionChartBasketballView extends View {

    private final Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<BasketballPromotionEntity> promotions = new ArrayList<>();
    private int maxRound = 1;
    private int chartWidth;
    private int chartHeight;

    public PromotionChartBasketballView(Context context) {
        this(context, null);
    }

    public PromotionChartBasketballView(Context context, AttributeSet attrs) {
        super(context, attrs);
        box.setStyle(Paint.Style.STROKE);
        box.setStrokeWidth(2);
        box.setColor(Color.GRAY);
    }

    public void setChartSize(int width, int height) {
        this.chartWidth = width;
        this.chartHeight = height;
        requestLayout();
    }

    public void setData(List<BasketballPromotionEntity> list, int maxRoundOrder) {
        promotions.clear();
        if (list != null) {
            promotions.addAll(list);
        }
        // Clamped to at least 1, so onDraw never divides by zero; a round count of 0 or less gives
        // a single column.
        this.maxRound = Math.max(1, maxRoundOrder);
        invalidate();
    }

    public int getItemCount() {
        return promotions.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (chartWidth > 0 && chartHeight > 0) {
            // The top padding is added on top of chartHeight because onDraw places the boxes below
            // the padding.
            setMeasuredDimension(chartWidth, chartHeight + getPaddingTop());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (promotions.isEmpty()) {
            return;
        }
        // With 7 entries and maxRound 3, perColumn is ceil(7/3) = 3, so entries 0-2 fill column 0,
        // entries 3-5 fill column 1, and entry 6 sits alone at the top of column 2.
        float colWidth = (float) getWidth() / maxRound;
        int perColumn = (int) Math.ceil((double) promotions.size() / maxRound);
        float rowHeight = (float) (getHeight() - getPaddingTop()) / Math.max(1, perColumn);
        for (int i = 0; i < promotions.size(); i++) {
            int col = i / Math.max(1, perColumn);
            int row = i % Math.max(1, perColumn);
            // Each box is inset 8 px inside its cell on every side, which is why 16 is taken from
            // its width and its height.
            float left = col * colWidth + 8;
            float top = getPaddingTop() + row * rowHeight + 8;
            canvas.drawRect(left, top, left + colWidth - 16, top + rowHeight - 16, box);
        }
    }
}
