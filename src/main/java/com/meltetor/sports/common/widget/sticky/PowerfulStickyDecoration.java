/*
 * getItemOffsets leaves groupHeight of space above the first row of each group and divideHeight
 * above every other row. onDrawOver paints the listener's header view in that space, and also over
 * the topmost visible child, which gives the pinned header. Header views are measured to the list
 * width and groupHeight and cached by adapter position. The Builder writes straight into the
 * single decoration it returns, so a setter called after build still changes it.
 */
package com.meltetor.sports.common.widget.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.common.widget.sticky.listener.PowerGroupListener;

/**
 * Group headers for a vertical list: the first row of each group gets room for its group's header view,
 * and the header of the group at the top stays pinned until the next group's header pushes it up.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener listener;
    /**
     * This is both the top offset of a group's first row and the height each header is measured
     * and drawn at.
     */
    private int groupHeight = 60;
    private int divideHeight;
    private boolean cacheEnable = true;
    /**
     * The default 0 has alpha 0, so no background rectangle is drawn until a colour is set.
     */
    private int groupBackground;
    private final android.graphics.Paint groupPaint = new android.graphics.Paint();
    private final SparseArray<View> headerCache = new SparseArray<>();

    private PowerfulStickyDecoration(PowerGroupListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private final PowerfulStickyDecoration decoration;

        private Builder(PowerGroupListener listener) {
            decoration = new PowerfulStickyDecoration(listener);
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int height) {
            decoration.groupHeight = height;
            return this;
        }

        public Builder setDivideHeight(int height) {
            decoration.divideHeight = height;
            return this;
        }

        public Builder setGroupBackground(int color) {
            decoration.groupBackground = color;
            decoration.groupPaint.setColor(color);
            return this;
        }

        public Builder setCacheEnable(boolean enable) {
            decoration.cacheEnable = enable;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return decoration;
        }
    }

    private String groupOf(int position) {
        String name = position < 0 ? null : listener.getGroupName(position);
        // A negative position and a null name both become "", so a run of unnamed rows counts as
        // one group.
        return name == null ? "" : name;
    }

    private boolean isFirstInGroup(int position) {
        // For example, with the names A, A, B, position 2 starts a group and position 1 does not.
        return position == 0 || !groupOf(position).equals(groupOf(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Rows inside a group get divideHeight, which is 0 unless set.
        outRect.top = isFirstInGroup(position) ? groupHeight : divideHeight;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Child 0 is always drawn, even in the middle of a group, and that is the pinned
            // header. Any other child is drawn only when it starts a group.
            if (position == RecyclerView.NO_POSITION || (i != 0 && !isFirstInGroup(position))) {
                continue;
            }
            View header = headerView(position, right - left);
            if (header == null) {
                continue;
            }
            // A lower group start draws its header just above its own top. The topmost child is
            // held at a bottom of at least groupHeight: a child top of -20 still draws the header
            // over 0..60.
            int bottom = Math.max(groupHeight, child.getTop());
            // The next group's first row pushes the pinned header up.
            if (position + 1 < state.getItemCount() && !groupOf(position).equals(groupOf(position + 1))
                    && child.getBottom() < bottom) {
                // For example, if this is the last row of its group and its bottom is 40, the
                // header moves up to -20..40.
                bottom = child.getBottom();
            }
            c.save();
            c.translate(left, bottom - groupHeight);
            if (android.graphics.Color.alpha(groupBackground) != 0) {
                c.drawRect(0, 0, right - left, groupHeight, groupPaint);
            }
            header.draw(c);
            c.restore();
        }
    }

    private View headerView(int position, int width) {
        // The cache key is the adapter position, not the group name, so clearCache is needed once
        // positions shift.
        View cached = cacheEnable ? headerCache.get(position) : null;
        if (cached != null) {
            return cached;
        }
        View view = listener.getGroupView(position);
        if (view == null) {
            return null;
        }
        // The header is never attached to the list, so it has to be measured and laid out by hand
        // before draw gives it a size.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, groupHeight);
        if (cacheEnable) {
            headerCache.put(position, view);
        }
        return view;
    }

    /** Forgets the header views made so far, for example after the data changed. */
    public void clearCache() {
        headerCache.clear();
    }
}
