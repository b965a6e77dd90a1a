package com.meltetor.sports.common.widget.xpopup;

public abstract class BottomPopupView extends android.widget.FrameLayout {
    public BottomPopupView(android.content.Context context) {
        super(context);
    }

    public BottomPopupView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
