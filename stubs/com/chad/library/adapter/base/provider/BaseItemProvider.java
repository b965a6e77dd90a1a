// Stand-in for BRVAH 2.x BaseItemProvider: binds one item type of a MultipleItemRvAdapter (e() = view type, b() = layout).
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;
    public List<T> mData;

    /** The view type this provider binds. */
    public abstract int e();

    /** The layout of its rows. */
    public abstract int b();

    /** Binds a row; by default hands it to a(). */
    public void convert(V helper, T data, int position) {
        a(helper, data, position);
    }

    public void a(V helper, T data, int position) {
    }
}
