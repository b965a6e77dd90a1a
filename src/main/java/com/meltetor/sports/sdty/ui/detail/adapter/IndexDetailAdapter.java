/*
 * Lays out odds-change rows by asking the current strategy for each row's cells; swapping the
 * strategy redraws every row in the new columns.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchIndex;
import com.meltetor.sports.sdty.ui.match.score.adapter.IndexDetailStrategy;

/** One company's odds changes, one row per change, in the columns of the strategy. */
public class IndexDetailAdapter extends BaseQuickAdapter<MatchIndex, BaseViewHolder> {

    private IndexDetailStrategy strategy;

    public IndexDetailAdapter(IndexDetailStrategy strategy) {
        super(R.layout.sdty_item_cells);
        this.strategy = strategy;
    }

    public void setStrategy(IndexDetailStrategy strategy) {
        this.strategy = strategy;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchIndex item) {
        // A strategy must be set before rows bind; cells past the array's end, or null cells, are
        // shown blank.
        String[] cells = strategy.getRowCells(item);
        for (int i = 0; i < RowCells.IDS.length; i++) {
            helper.setText(RowCells.IDS[i], i < cells.length && cells[i] != null ? cells[i] : "");
        }
        // The first cell is hidden on every row, so the strategy's first value never shows.
        helper.setGone(R.id.sdty_cell0, true);
    }
}
