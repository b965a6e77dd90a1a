// Stand-in for the maker's BaseMultiItemQuickAdapter2: multi-type adapter where unregistered types become an empty MyTempView row.
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter2<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    public BaseMultiItemQuickAdapter2(List<T> data) {
        super(data);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layout = layouts.get(viewType, 0);
        if (layout == 0) {
            return createBaseViewHolder(new MyTempView(parent.getContext()));
        }
        return createBaseViewHolder(parent, layout);
    }
}
