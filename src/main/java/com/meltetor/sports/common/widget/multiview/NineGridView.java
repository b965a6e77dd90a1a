package com.meltetor.sports.common.widget.multiview;

public class NineGridView extends android.widget.FrameLayout {
    public NineGridView(android.content.Context context) {
        super(context);
    }

    public NineGridView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }



}
