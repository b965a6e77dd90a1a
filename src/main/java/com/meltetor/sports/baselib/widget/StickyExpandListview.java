package com.meltetor.sports.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list that pins a header view over its top for the group scrolled to the top; the
 * adapter ({@link HeaderAdapter}) says for each row whether the header shows, and fills it in.
 * Under the last row of a group the header is pushed up by the next group's row.
 */
public class StickyExpandListview extends ExpandableListView {

    /** An adapter that decides and fills the pinned header. */
    public interface HeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /** The header state at this row (childPosition -1 for the group row; groupPosition -1 for none). */
        int getHeaderState(int groupPosition, int childPosition);

        void configureHeader(View header, int groupPosition, int childPosition, int alpha);
    }

    private View headerView;
    private boolean headerVisible;
    private ExpandableListAdapter expandAdapter;

    public StickyExpandListview(Context context) {
        super(context);
    }

    public StickyExpandListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View view) {
        headerView = view;
        if (view != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    public View getHeaderView() {
        return headerView;
    }

    public boolean isHeaderVisible() {
        return headerVisible;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        expandAdapter = adapter;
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

    /** Lays out and fills the header for the row now at the top. */
    private void updateHeader() {
        headerVisible = false;
        if (headerView == null || !(expandAdapter instanceof HeaderAdapter) || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        if (first < getHeaderViewsCount()) {
            return;
        }
        long packed = getExpandableListPosition(first);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD ? getPackedPositionChild(packed) : -1;
        HeaderAdapter adapter = (HeaderAdapter) expandAdapter;
        int state = adapter.getHeaderState(group, child);
        int height = headerView.getMeasuredHeight();
        int width = headerView.getMeasuredWidth();
        if (state == HeaderAdapter.PINNED_HEADER_VISIBLE) {
            adapter.configureHeader(headerView, group, child, 255);
            headerView.layout(0, 0, width, height);
            headerVisible = true;
        } else if (state == HeaderAdapter.PINNED_HEADER_PUSHED_UP) {
            View firstView = getChildAt(0);
            int bottom = firstView.getBottom();
            int y = bottom < height ? bottom - height : 0;
            int alpha = bottom < height ? 255 * (height + y) / height : 255;
            adapter.configureHeader(headerView, group, child, alpha);
            headerView.layout(0, y, width, height + y);
            headerVisible = true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        updateHeader();
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
