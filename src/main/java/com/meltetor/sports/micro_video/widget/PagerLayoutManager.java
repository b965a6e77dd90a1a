/*
 * Makes a RecyclerView page one item at a time: attaching installs a PagerSnapHelper and a child
 * attach listener. The first child attached alone triggers onPageInit and onPageSelected; every
 * detached child triggers onPageRelease with the direction of the last scroll. When scrolling goes
 * idle, the snapped view is reported as selected and flagged when it is the last item. The scroll
 * overrides only record the delta before delegating.
 */
package com.meltetor.sports.micro_video.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.micro_video.cache.PreloadManager;

/**
 * One full-screen page per item (like a vertical pager), telling its listener which page is shown
 * and which one left.
 */
public class PagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private PreloadManager preloadManager;
    /**
     * The last scroll delta: positive moves toward later items, so drift >= 0 is passed to
     * onPageRelease as isNext.
     */
    private int drift;
    private RecyclerView.OnChildAttachStateChangeListener childListener;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    public void setPreloadManager(PreloadManager preloadManager) {
        this.preloadManager = preloadManager;
    }


    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        childListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                // The child count is 1 when the first page is laid out alone; children attached
                // during scrolling do not trigger init, and their selection is reported when
                // scrolling stops.
                if (listener != null && getChildCount() == 1) {
                    listener.onPageInit(child);
                    // The initial selection always passes isBottom as false.
                    listener.onPageSelected(getPosition(child), false, child);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
                if (listener != null) {
                    listener.onPageRelease(drift >= 0, getPosition(child), child);
                }
            }
        };
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Unregisters the listener added in onAttachedToWindow; a later reattach registers a fresh
        // one.
        view.removeOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            View snap = snapHelper.findSnapView(this);
            if (snap != null) {
                int position = getPosition(snap);
                // Example: with 10 items, snapping to position 9 reports isBottom true.
                listener.onPageSelected(position, position == getItemCount() - 1, snap);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
