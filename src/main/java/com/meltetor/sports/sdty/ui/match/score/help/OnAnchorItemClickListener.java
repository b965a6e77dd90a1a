/*
 * Abstract callback for item selection: subclasses must implement onItemSelected, while
 * onItemClick is an optional hook that does nothing by default.
 */
package com.meltetor.sports.sdty.ui.match.score.help;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnAnchorItemClickListener<T> {
    public abstract void onItemSelected(T item, int position);

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {}
}
