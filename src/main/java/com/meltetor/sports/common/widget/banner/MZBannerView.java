package com.meltetor.sports.common.widget.banner;

public class MZBannerView extends android.widget.RelativeLayout {
    public MZBannerView(android.content.Context context) {
        super(context);
    }

    public MZBannerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    public enum IndicatorAlign {
        LEFT, CENTER, RIGHT
    }

    public interface BannerPageClickListener {

    }
    private boolean canLoop;
    private int delayedTime;
    private boolean indicatorVisible;

    public void setCanLoop(boolean p0) {
        this.canLoop = p0;
    }
    public void setDelayedTime(int p0) {
        this.delayedTime = p0;
    }
    public void setIndicatorAlign(IndicatorAlign p0, int p1) {
    }
    public void setIndicatorPadding(int p0, int p1, int p2, int p3) {
    }
    public void setIndicatorVisible(boolean p0) {
        this.indicatorVisible = p0;
    }
    public void setPagePadding(int p0, int p1) {
    }
    public void setPages(java.util.List p0, java.lang.Object p1) {
    }
    public void start() {
    }
}
