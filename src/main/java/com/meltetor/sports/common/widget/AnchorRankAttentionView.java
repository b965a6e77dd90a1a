/*
 * Draws a centred label inside a frame and restyles its text, text colour and background from one
 * integer mode. The constructor applies mode 0 first, so a fresh view shows the not-following
 * look; setAttentionIsBottom switches the mode later and getAttentionIsBottom reads it back.
 */
package com.meltetor.sports.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The follow button of a fans-rank row. Mode 0: "关注" (not following yet); 1: "已关注"; 2: "+关注" in the
 * accent colour. The row's click listener does the follow.
 */
public class AnchorRankAttentionView extends FrameLayout {
    private final TextView textView;
    /**
     * The last mode set, returned unchanged even when it is not 0, 1 or 2.
     */
    private int attentionIsBottom;

    public AnchorRankAttentionView(Context context) {
        this(context, null);
    }

    public AnchorRankAttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        // Padding is 8dp across and 4dp down; at density 2.0 that is 16px and 8px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad / 2, pad, pad / 2);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setAttentionIsBottom(0);
    }

    public void setAttentionIsBottom(int attentionIsBottom) {
        this.attentionIsBottom = attentionIsBottom;
        // Only mode 1 marks the frame selected; any value other than 1 or 2 takes the mode 0 look.
        setSelected(attentionIsBottom == 1);
        if (attentionIsBottom == 1) {
            textView.setText("已关注");
            textView.setTextColor(0xFF666666);
            textView.setBackgroundColor(0xFFEEEEEE);
        } else if (attentionIsBottom == 2) {
            textView.setText("+关注");
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundColor(0xFFD32F2F);
        } else {
            textView.setText("关注");
            textView.setTextColor(0xFFD32F2F);
            textView.setBackgroundColor(Color.WHITE);
        }
    }

    public int getAttentionIsBottom() {
        return attentionIsBottom;
    }
}
