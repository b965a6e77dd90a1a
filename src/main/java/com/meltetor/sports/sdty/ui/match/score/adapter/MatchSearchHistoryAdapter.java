/*
 * Shows each search history entry as a single text row with its name; the list starts empty and is
 * filled later through the adapter's data methods.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.HotSearch;
import com.meltetor.sports.sdty.R;

import java.util.ArrayList;

/**
 * Entries share the HotSearch type with the hot search list.
 */
public class MatchSearchHistoryAdapter extends BaseQuickAdapter<HotSearch, BaseViewHolder> {
    public MatchSearchHistoryAdapter() {
        super(R.layout.oef, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearch item, int position) {
        TextView nameTv = helper.getView(R.id.lNp);
        nameTv.setText(item.getName());
    }
}
