package com.meltetor.sports.common.widget.xpopup.impl;

public abstract class PartShadowPopupView extends android.widget.FrameLayout {
    public PartShadowPopupView(android.content.Context context) {
        super(context);
    }

    public PartShadowPopupView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
