package com.meltetor.sports.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list that pins a header view over its top showing the group now scrolled to the
 * top (the adapter fills it in through {@link HeaderAdapter}). Hidden while a list header is on top.
 */
public class StickyExpandListview extends ExpandableListView {

    /** An adapter that fills the pinned header for a group. */
    public interface HeaderAdapter {
        void configureHeader(View header, int groupPosition);
    }

    private View headerView;
    private boolean headerVisible;
    private int headerGroup = -1;
    private ExpandableListAdapter expandAdapter;

    public StickyExpandListview(Context context) {
        super(context);
    }

    public StickyExpandListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View view) {
        headerView = view;
        requestLayout();
    }

    public View getHeaderView() {
        return headerView;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        expandAdapter = adapter;
    }

    /** The group of the row at the top, -1 while a list header (or nothing) is there. */
    public int getTopGroup() {
        int first = getFirstVisiblePosition();
        if (first < getHeaderViewsCount()) {
            return -1;
        }
        long packed = getExpandableListPosition(first);
        return getPackedPositionGroup(packed);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int group = getTopGroup();
        headerVisible = headerView != null && group >= 0;
        if (!headerVisible) {
            return;
        }
        if (group != headerGroup && expandAdapter instanceof HeaderAdapter) {
            ((HeaderAdapter) expandAdapter).configureHeader(headerView, group);
            headerGroup = group;
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
        drawChild(canvas, headerView, getDrawingTime());
    }

    public boolean isHeaderVisible() {
        return headerVisible;
    }
}
