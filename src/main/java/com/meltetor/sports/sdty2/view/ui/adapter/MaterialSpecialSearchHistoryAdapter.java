/*
 * Shows search history entries, each as a single text with the entry's nickname. A second
 * constructor lets subclasses use a different item layout.
 */
package com.meltetor.sports.sdty2.view.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.model.entity.MaterialSpecialSearch;

import java.util.List;

/**
 * 搜索历史
 */
public class MaterialSpecialSearchHistoryAdapter extends BaseQuickAdapter<MaterialSpecialSearch, BaseViewHolder> {

    public MaterialSpecialSearchHistoryAdapter(List<MaterialSpecialSearch> data) {
        super(R.layout.oq3, data);
    }

    /**
     * Subclasses call this constructor to keep this binding logic with their own layout.
     */
    public MaterialSpecialSearchHistoryAdapter(int layoutResId, List<MaterialSpecialSearch> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialSpecialSearch item, int i) {
        // Only the nickname is bound; no other field of the entry is shown.
        helper.setText(R.id.lNp, item.getNickname());
    }
}
