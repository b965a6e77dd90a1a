// Stand-in for the maker's BaseQuickAdapter2: BaseQuickAdapter where no layout gives an empty MyTempView row.
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class BaseQuickAdapter2<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseQuickAdapter2(@LayoutRes int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (mLayoutResId == 0) {
            return createBaseViewHolder(new MyTempView(parent.getContext()));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }
}
