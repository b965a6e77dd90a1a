/*
 * Each addLove call builds a new heart TextView, places it at the touch point through layout
 * margins, and animates it upward; the end action removes it, so rapid taps show independent
 * hearts that clean themselves up.
 */
package com.meltetor.sports.micro_video.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows a heart where the video was double-tapped, rising and fading out.
 */
public class LoveAnimationView extends RelativeLayout {

    private static final int SIZE_DP = 64;

    public LoveAnimationView(Context context) {
        super(context);
    }

    public LoveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLove(MotionEvent event) {
        int size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextColor(Color.RED);
        heart.setTextSize(48);
        LayoutParams lp = new LayoutParams(size, size);
        // The heart is centered horizontally on the touch and its bottom edge sits at the touch;
        // at density 2 the size is 128 px, so a tap at (300, 500) gives margins 236 and 372.
        lp.leftMargin = (int) event.getX() - size / 2;
        lp.topMargin = (int) event.getY() - size;
        addView(heart, lp);
        // Over 800 ms it rises two heart sizes, grows to 1.5 times and fades out; removing it at
        // the end keeps children from piling up.
        heart.animate().translationY(-size * 2f).alpha(0f).scaleX(1.5f).scaleY(1.5f).setDuration(800)
                .withEndAction(() -> removeView(heart)).start();
    }
}
