/*
 * ViewGroup subclass with the three standard constructors; onLayout, which ViewGroup requires, has
 * an empty body here.
 */
package com.meltetor.sports.sdty.ui.match.score.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class TaoTaiViewTree extends ViewGroup {
    public TaoTaiViewTree(Context context) {
        super(context);
    }

    public TaoTaiViewTree(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaoTaiViewTree(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
