// Stand-in for BRVAH 3.x BaseNodeProvider (package renamed to adapternew): binds one node type (getItemViewType() = type, getLayoutId() = layout).
package com.chad.library.adapternew.base.provider;

import android.content.Context;
import android.view.View;

import com.chad.library.adapternew.base.BaseNodeAdapter;
import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;

public abstract class BaseNodeProvider {

    private BaseNodeAdapter adapter;
    private Context context;

    /** The item view type this provider binds. */
    public abstract int getItemViewType();

    /** The layout of its rows. */
    public abstract int getLayoutId();

    /** Binds a row. */
    public abstract void convert(BaseViewHolder helper, BaseNode item);

    /** A click on the row. */
    public void onClick(BaseViewHolder helper, View v, BaseNode data, int position) {
    }

    /** The context. */
    public Context getContext() {
        return context;
    }

    /** The adapter this provider is registered with. */
    public BaseNodeAdapter getAdapter() {
        return adapter;
    }

    public void attach(BaseNodeAdapter adapter, Context context) {
        this.adapter = adapter;
        if (context != null) {
            this.context = context;
        }
    }
}
