package com.meltetor.sports.widget;

public class TwoTextView extends android.widget.LinearLayout {
    public TwoTextView(android.content.Context context) {
        super(context);
    }

    public TwoTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    private java.lang.Object text2;
    private Object text1;

    public java.lang.Object getText2() {
        return text2;
    }
    public void hideSecondText() {
    }
    /** Cancels a pending reset of the odds colours. */
    public boolean removeCallbacks(Runnable action) {
        return super.removeCallbacks(action);
    }
    public void setIndicatorIcon(int p0, boolean p1) {
    }
    public void setText1(Object p0) {
        this.text1 = p0;
    }
    public void setTextColorRes(int p0, boolean p1) {
    }
    public void showSecondText() {
    }
}
