package com.meltetor.sports.common.widget.swiperecyclerview;

public class SwipeRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public SwipeRecyclerView(android.content.Context context) {
        super(context);
    }

    public SwipeRecyclerView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }


    private Object onItemMenuClickListener;
    private boolean swipeItemMenuEnabled;
    private com.meltetor.sports.common.widget.swiperecyclerview.SwipeMenuCreator swipeMenuCreator;

    public void setOnItemMenuClickListener(Object p0) {
        this.onItemMenuClickListener = p0;
    }
    public void setSwipeItemMenuEnabled(boolean p0) {
        this.swipeItemMenuEnabled = p0;
    }
    public java.lang.Object setSwipeMenuCreator(com.meltetor.sports.common.widget.swiperecyclerview.SwipeMenuCreator p0) {
        this.swipeMenuCreator = p0;
        return null;
    }
}
