package com.meltetor.sports.common.widget;

public class ScoreInfoTabLayout extends android.widget.LinearLayout {
    public ScoreInfoTabLayout(android.content.Context context) {
        super(context);
    }

    public ScoreInfoTabLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    private int currentTab;
    private androidx.viewpager.widget.ViewPager viewPager;

    public int getCurrentTab() {
        return currentTab;
    }
    public void onPageSelected(int p0) {
    }
    public void setViewPager(androidx.viewpager.widget.ViewPager p0) {
        this.viewPager = p0;
    }
}
