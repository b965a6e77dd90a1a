/*
 * Inherits the European title view and summary, and changes only the title, name, type text,
 * suffixes and list adapter.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.sdty.data.IndexHistoryItem;
import com.meltetor.sports.sdty.ui.detail.adapter.IndexHistoryDXAdapter;

/** IndexHistoryStrategy for over/under. */
public class DXIndexHistoryStrategy extends EURIndexHistoryStrategy {
    @Override
    public String getTitle() {
        return "Same over/under history";
    }

    @Override
    public String getName() {
        return "Over/under";
    }

    @Override
    protected String typeText() {
        return StringChartEncrypt.chartString043;
    }

    @Override
    protected String[] suffixes() {
        // getMultTV03 appends these by index, so over, push and under take the places of win, draw
        // and lose: a win count of 5 gives "5 over".
        return new String[]{" over", " push", " under"};
    }

    @Override
    public BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> getAdapter(int type) {
        // The type is passed on to the adapter unchanged.
        return new IndexHistoryDXAdapter(type);
    }
}
