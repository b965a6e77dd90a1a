/*
 * Shows the adapter's items as equal-width tabs and keeps one selected index. setAdapter registers
 * a data observer, so the adapter's notifyDataSetChanged rebuilds every tab view. A rebuild keeps
 * currentSelected as an index, so the same position stays highlighted against the new data. A tap
 * goes through onTabClick, which either reports a repeat tap or moves the selection through
 * setSelectItem. setSelectItem restyles every tab by the adapter's setSelected and then calls
 * onItem.
 */
package com.meltetor.sports.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs made by a TabAdapter, each taking an equal share of the width. A tap on another tab
 * selects it and calls onItem; a tap on the selected tab calls onSelectedItem.
 */
public class TabSelector<T> extends LinearLayout {

    public interface OnItemClickListener<T> {
        void onItem(T item, int position);

        default void onSelectedItem(T item, int position) {
        }
    }

    private TabAdapter<T> adapter;
    private OnItemClickListener<T> onItemClickListener;
    private final List<View> tabViews = new ArrayList<>();
    /**
     * -1 means no tab is selected, and it stays so until setSelectItem picks one. Until then
     * getCurrentItem returns null, because the adapter's getItem gives null outside its range.
     */
    private int currentSelected = -1;
    private final Runnable dataObserver = this::rebuildTabs;

    public TabSelector(Context context) {
        this(context, null);
    }

    public TabSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(TabAdapter<T> adapter) {
        // Unregistering from the old adapter keeps its later data changes from rebuilding this
        // view.
        if (this.adapter != null) {
            this.adapter.unregisterObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(dataObserver);
        }
        rebuildTabs();
    }

    private void rebuildTabs() {
        removeAllViews();
        tabViews.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(i, null, this);
            // Each listener captures its own copy of the index, because the changing loop variable
            // cannot be captured by the lambda.
            view.setOnClickListener(v -> onTabClick(position));
            addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(view);
            adapter.setSelected(view, i == currentSelected, i);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    private void onTabClick(int position) {
        if (position == currentSelected) {
            if (onItemClickListener != null) {
                onItemClickListener.onSelectedItem(getCurrentItem(), position);
            }
        } else {
            setSelectItem(position);
        }
    }

    /** Selects the tab at position and calls onItem; an index outside the tabs is ignored. */
    public void setSelectItem(int position) {
        // Unlike a tap, a call here calls onItem even when the tab is already selected.
        if (adapter == null || position < 0 || position >= tabViews.size()) {
            return;
        }
        currentSelected = position;
        for (int i = 0; i < tabViews.size(); i++) {
            adapter.setSelected(tabViews.get(i), i == position, i);
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItem(adapter.getItem(position), position);
        }
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    public T getCurrentItem() {
        return adapter == null ? null : adapter.getItem(currentSelected);
    }
}
