// Stand-in for BRVAH 2.x MultipleItemRvAdapter: each view type is bound by a registered BaseItemProvider.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    /** The registered providers. */
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    /** The view type of an item. */
    protected abstract int getViewType(T item);

    /** Registers the providers into mProviderDelegate. */
    public abstract void registerItemProvider();

    /** Finishes set-up: registers the providers. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider provider = mProviderDelegate.providers.get(viewType);
        return createBaseViewHolder(parent, provider.layout());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(V helper, T item, int position) {
        BaseItemProvider provider = mProviderDelegate.providers.get(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        provider.mData = mData;
        provider.convert(helper, item, position);
    }

    public static class ProviderDelegate {

        final SparseArray<BaseItemProvider> providers = new SparseArray<>();

        /** Registers a provider for its view type. */
        public void registerProvider(BaseItemProvider provider) {
            providers.put(provider.viewType(), provider);
        }
    }
}
