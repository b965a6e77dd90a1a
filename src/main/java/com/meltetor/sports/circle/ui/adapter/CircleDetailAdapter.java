/*
 * Multi-item adapter for circle detail entries. It is built with a null data list, and its convert
 * binds nothing, so rows show their layouts unchanged.
 */
package com.meltetor.sports.circle.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.circle.model.entity.CircleDetailListBean;

public class CircleDetailAdapter extends BaseMultiItemQuickAdapter<CircleDetailListBean.CircleItemBeam, BaseViewHolder> {


    protected CircleDetailAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleDetailListBean.CircleItemBeam item, int position) {

    }
}
