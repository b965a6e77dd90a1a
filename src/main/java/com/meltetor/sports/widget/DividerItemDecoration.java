/*
 * Reserves divider space in getItemOffsets, and onDraw then paints a bar of the set height
 * wherever a child's decorated bounds reach past its own bottom or top. The reserved space is
 * height plus gap but only the height is painted, so the gap stays empty beside each bar. The
 * flags take effect at the next layout.
 */
package com.meltetor.sports.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal dividers of a vertical list: a colour and height, left and right margins and a vertical
 * gap; dividers go between items (middle) and, when asked, above the first and below the last item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int marginLeft;
    private final int marginRight;
    private final int gap;
    private boolean first;
    /**
     * Dividers between items are on by default; the top and bottom ones are off.
     */
    private boolean middle = true;
    private boolean last;

    public DividerItemDecoration(int color, int height, int marginLeft, int marginRight, int gap) {
        paint.setColor(color);
        this.height = height;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.gap = gap;
    }

    public DividerItemDecoration setFirstEnabled(boolean enabled) { first = enabled; return this; }
    public DividerItemDecoration setMiddleEnabled(boolean enabled) { middle = enabled; return this; }
    public DividerItemDecoration setLastEnabled(boolean enabled) { last = enabled; return this; }
    // The names other callers use for the three switches above.
    public DividerItemDecoration setIncludeFirst(boolean enabled) { return setFirstEnabled(enabled); }
    public DividerItemDecoration setIncludeLast(boolean enabled) { return setLastEnabled(enabled); }
    public DividerItemDecoration setIncludeEdge(boolean enabled) { return setMiddleEnabled(enabled); }
    public DividerItemDecoration setShowFirstDivider(boolean enabled) { return setFirstEnabled(enabled); }
    public DividerItemDecoration setShowLastDivider(boolean enabled) { return setLastEnabled(enabled); }
    public DividerItemDecoration setShowHeaderDivider(boolean enabled) { return setFirstEnabled(enabled); }
    public DividerItemDecoration setShowTopDivider(boolean enabled) { return setFirstEnabled(enabled); }
    public DividerItemDecoration setShowBottomDivider(boolean enabled) { return setLastEnabled(enabled); }
    public DividerItemDecoration setShowInnerDivider(boolean enabled) { return setMiddleEnabled(enabled); }
    public DividerItemDecoration showFirstDivider(boolean enabled) { return setFirstEnabled(enabled); }
    public DividerItemDecoration showMiddleDivider(boolean enabled) { return setMiddleEnabled(enabled); }
    public DividerItemDecoration showLastDivider(boolean enabled) { return setLastEnabled(enabled); }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Counts all of the adapter's items, not only those on screen, so the last item is
        // recognised wherever the list is scrolled.
        int count = state.getItemCount();
        // A child with no adapter position gets no divider space.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int size = height + gap;
        // Only the first item gets top space, and only when first is set. Height 2 and gap 8 give
        // it 10 px above.
        outRect.top = position == 0 && first ? size : 0;
        boolean isLast = position == count - 1;
        // An item's bottom space holds its divider with the next item. In a list of 5, items 0 to
        // 3 get it when middle is set, and item 4 only when last is set.
        outRect.bottom = isLast ? (last ? size : 0) : (middle ? size : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        // Bars span the list's inner width less the margins. A 1080 px list with no padding and
        // margins of 16 draws from 16 to 1064.
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            parent.getDecoratedBoundsWithMargins(child, offsets);
            // A bottom bound beyond the child's bottom means space was reserved there, so the bar
            // is drawn downward from the child's bottom. Layout margins count too, since these
            // bounds include them.
            if (offsets.bottom > child.getBottom()) {
                c.drawRect(left, child.getBottom(), right, child.getBottom() + height, paint);
            }
            if (offsets.top < child.getTop()) {
                c.drawRect(left, child.getTop() - height, right, child.getTop(), paint);
            }
        }
    }
}
