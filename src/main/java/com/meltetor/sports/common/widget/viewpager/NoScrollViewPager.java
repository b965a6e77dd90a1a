package com.meltetor.sports.common.widget.viewpager;

public class NoScrollViewPager extends androidx.viewpager.widget.ViewPager {
    public NoScrollViewPager(android.content.Context context) {
        super(context);
    }

    public NoScrollViewPager(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    private com.youth.banner.listener.OnPageChangeListener onPageChangeListener;
    private boolean scroll;

    public java.lang.Object setOnPageChangeListener(com.youth.banner.listener.OnPageChangeListener p0) {
        this.onPageChangeListener = p0;
        return null;
    }
    public void setScroll(boolean p0) {
        this.scroll = p0;
    }
}
