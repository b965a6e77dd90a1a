/*
 * Binds search keyword entries into single-text rows by setting lNp to each entry's content;
 * LiveSearchHotAdapter reuses this layout and binding.
 */
package com.meltetor.sports.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchPopular;
import com.meltetor.sports.main.R;

import java.util.List;

public class LiveSearchHistoryAdapter extends BaseQuickAdapter<LiveSearchPopular, BaseViewHolder> {

    public LiveSearchHistoryAdapter(List<LiveSearchPopular> data) {
        super(R.layout.o8p, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveSearchPopular item, int position) {
        helper.setText(R.id.lNp, item.getContent());
    }
}
