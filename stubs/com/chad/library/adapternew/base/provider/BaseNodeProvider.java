// Stand-in for BRVAH 3.x BaseNodeProvider (package renamed to adapternew): binds one node type (h() = type, i() = layout).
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
    public abstract int h();

    /** The layout of its rows. */
    public abstract int i();

    /** Binds a row. */
    public abstract void a(BaseViewHolder helper, BaseNode item);

    /** A click on the row. */
    public void m(BaseViewHolder helper, View v, BaseNode data, int position) {
    }

    /** The context. */
    public Context g() {
        return context;
    }

    /** The adapter this provider is registered with. */
    public BaseNodeAdapter u() {
        return adapter;
    }

    public void attach(BaseNodeAdapter adapter, Context context) {
        this.adapter = adapter;
        if (context != null) {
            this.context = context;
        }
    }
}
