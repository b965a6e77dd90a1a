/*
 * Lays out a table's head view, then either its row views or its empty view, in one vertical
 * column without scrolling. The observer registered on the adapter rebuilds the whole column on
 * every change or invalidation. Each rebuild removes all child views and asks the adapter for each
 * view again, passing no view to reuse.
 */
package com.meltetor.sports.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A non-scrolling table inside a page: the head row and every row of its adapter stacked vertically (or
 * the adapter's empty view), rebuilt whenever the adapter's data changes.
 */
public class TableList extends LinearLayout {
    private BaseTableAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public TableList(Context context) {
        this(context, null);
    }

    public TableList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseTableAdapter newAdapter) {
        if (adapter != null) {
            // Detaching the observer from the old adapter stops that adapter's data changes from
            // rebuilding this table once it has been replaced.
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public BaseTableAdapter getAdapter() {
        return adapter;
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // The head row is added before the empty check, so an empty table still shows its head
        // above the empty view.
        if (adapter.hasHeadView()) {
            View head = adapter.getHeadView(null, this);
            if (head != null) {
                addView(head);
            }
        }
        if (adapter.getCount() == 0) {
            View empty = adapter.getEmptyView(null, this);
            if (empty != null) {
                addView(empty);
            }
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
