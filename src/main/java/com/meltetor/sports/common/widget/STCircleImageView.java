package com.meltetor.sports.common.widget;

public class STCircleImageView extends androidx.appcompat.widget.AppCompatImageView {
    public STCircleImageView(android.content.Context context) {
        super(context);
    }

    public STCircleImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    private int borderColorRes;

    public java.lang.Object setBorderColorRes(int p0) {
        this.borderColorRes = p0;
        return null;
    }
}
