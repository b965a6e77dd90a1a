// Stand-in for BRVAH 2.x BaseItemProvider: binds one item type of a MultipleItemRvAdapter (viewType() = view type, layout() = layout).
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;
    public List<T> mData;

    /** The view type this provider binds. */
    public abstract int viewType();

    /** The layout of its rows. */
    public abstract int layout();

    /** Binds a row. */
    public void convert(V helper, T data, int position) {
    }
}
