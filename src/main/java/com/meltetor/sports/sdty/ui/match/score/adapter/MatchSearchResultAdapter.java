/*
 * Lists search results as single-line rows, each showing the item's getTintName in the q4 text
 * view; the list starts empty.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.MatchSearch;
import com.meltetor.sports.sdty.R;

import java.util.ArrayList;

public class MatchSearchResultAdapter extends BaseQuickAdapter<MatchSearch, BaseViewHolder> {
    public MatchSearchResultAdapter() {
        super(R.layout.oes, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchSearch item, int position) {
        helper.setText(R.id.q4, item.getTintName());
    }
}
