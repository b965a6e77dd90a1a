package com.meltetor.sports.common.widget;

public class SelectorView extends android.widget.LinearLayout {
    public SelectorView(android.content.Context context) {
        super(context);
    }

    public SelectorView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    public interface OnSelectedListener {
        void onSelected(boolean selected);
    }
    private java.lang.String tabText;

    public java.lang.Object addSelectedListener(OnSelectedListener p0) {
        return null;
    }
    public void setTabText(java.lang.String p0) {
        this.tabText = p0;
    }
}
