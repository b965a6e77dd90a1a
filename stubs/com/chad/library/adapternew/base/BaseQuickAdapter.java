// Stand-in for BRVAH 3.x BaseQuickAdapter (package renamed to adapternew): binds in convert(holder, item); built on the 2.x stand-in so either kind fits where the other is expected.
package com.chad.library.adapternew.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapternew.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Offers the 3.x calls (convert with holder and item, setList, addChildClickViewIds, 3.x listener
 * types) on the 2.x adapter; each listener type turns the 2.x callback into its 3.x one by casting
 * the adapter.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends com.chad.library.adapter.base.BaseQuickAdapter<T, VH> {

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    /** Binds one item to its holder. */
    @Override
    protected abstract void convert(VH holder, T item);

    @SuppressWarnings("unchecked")
    @Override
    protected VH createBaseViewHolder(View view) {
        return (VH) new BaseViewHolder(view);
    }

    /** The context of the RecyclerView. */
    public Context getContext() {
        return mContext;
    }

    private int[] childClickViewIds = new int[0];

    /** Clicks on these children of each item go to the OnItemChildClickListener. */
    public void addChildClickViewIds(int... viewIds) {
        // Each call replaces the ids set before, unlike BRVAH 3.x, whose addChildClickViewIds adds
        // them to those already registered.
        childClickViewIds = viewIds == null ? new int[0] : viewIds.clone();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = super.onCreateViewHolder(parent, viewType);
        if (viewType != HEADER_VIEW && viewType != FOOTER_VIEW && viewType != EMPTY_VIEW && childClickViewIds.length > 0) {
            holder.addOnClickListener(childClickViewIds);
        }
        return holder;
    }

    /** 3.x listeners get the adapter as this 3.x type. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        super.setOnItemChildClickListener(listener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(listener);
    }

    public interface OnItemClickListener extends com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        @Override
        default void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
            onItemClick((BaseQuickAdapter) adapter, view, position);
        }
    }

    public interface OnItemChildClickListener extends com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

        @Override
        default void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
            onItemChildClick((BaseQuickAdapter) adapter, view, position);
        }
    }

    public interface OnItemLongClickListener extends com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);

        @Override
        default boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
            return onItemLongClick((BaseQuickAdapter) adapter, view, position);
        }
    }

    /** Replaces the items with a copy of these. */
    public void setList(Collection<? extends T> list) {
        setNewData(list == null ? new ArrayList<>() : new ArrayList<>(list));
    }
}
