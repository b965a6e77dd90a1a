package com.meltetor.sports.main.ui.adapter.helper;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Callback for item taps; onItemChildClick is optional and does nothing unless overridden.
 */
public abstract class OnAnchorItemClickListener<T> {
  public abstract void onItemClick(T item, int position);

  public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position1) {

  }
}
