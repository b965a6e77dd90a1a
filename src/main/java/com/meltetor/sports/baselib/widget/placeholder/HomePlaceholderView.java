package com.meltetor.sports.baselib.widget.placeholder;

import android.content.Context;
import android.util.AttributeSet;

/** The placeholder of the home tabs: the same page states over the home lists. */
public class HomePlaceholderView extends PlaceholderView {

    public HomePlaceholderView(Context context) {
        super(context);
    }

    public HomePlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
