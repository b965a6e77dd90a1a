package com.meltetor.sports.routerApi;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.anchor.AnchorInfo;

/**
 * The live module's anchor list service (/LIVE/AnchorDetailProvider): a new adapter of anchor cards.
 */
public interface IAnchorDetailProvider extends IProvider {
    BaseQuickAdapter<AnchorInfo, BaseViewHolder> createAdapter();
}
