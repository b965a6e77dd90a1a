package com.meltetor.sports.common.widget;

public class FollowLayout extends android.widget.FrameLayout {
    public FollowLayout(android.content.Context context) {
        super(context);
    }

    public FollowLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    private int followState;
    private int textTheme;

    public void setFollowState(int p0) {
        this.followState = p0;
    }
    public void setTextTheme(int p0) {
        this.textTheme = p0;
    }
}
