package com.meltetor.sports.common.widget;

public class FollowLayout1 extends android.widget.FrameLayout {
    public FollowLayout1(android.content.Context context) {
        super(context);
    }

    public FollowLayout1(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    private int textTheme;

    @Override
    public boolean performClick() {
        return super.performClick();
    }
    public void setTextTheme(int p0) {
        this.textTheme = p0;
    }
}
