package com.meltetor.sports.widget;

public class RangeSeekBar extends android.view.View {
    public RangeSeekBar(android.content.Context context) {
        super(context);
    }

    public RangeSeekBar(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
