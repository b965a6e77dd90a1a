/*
 * Shows a football league's season history, one MatchLibFootballBean per row, by passing five
 * strings to RowCells.bind on a shared cells layout; null fields become "-" through text.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.MatchLibFootballBean;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.adapter.RowCells;

import java.util.ArrayList;

public class MatchLibFootballAdapter extends BaseQuickAdapter<MatchLibFootballBean, BaseViewHolder> {

    public MatchLibFootballAdapter(Context context) {
        // The context is not kept.
        super(R.layout.sdty_item_cells, new ArrayList<>());
    }

    /**
     * A season a row: matches played of all, goals, average goals, the home/draw/away rates and the
     * champion.
     */
    @Override
    protected void convert(BaseViewHolder helper, MatchLibFootballBean item, int position) {
        // Paired values are joined with slashes: 30 finished of 38 gives 30/38, and a null
        // finished count gives -/38.
        RowCells.bind(helper.itemView, new String[]{text(item.getFinishedNum()) + "/" + text(item.getMatchNum()), text(item.getGoals()),
                text(item.getAvgGoals()), text(item.getHostWinRate()) + "/" + text(item.getDrawRate()) + "/" + text(item.getGuestWinRate()),
                text(item.getChampionName())});
    }

    /**
     * Only null is replaced; an empty string passes through and shows as an empty cell.
     */
    private static String text(String value) {
        return value == null ? "-" : value;
    }
}
