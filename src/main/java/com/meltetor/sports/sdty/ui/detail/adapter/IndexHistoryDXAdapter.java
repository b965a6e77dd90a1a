package com.meltetor.sports.sdty.ui.detail.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.IndexHistoryItem;

/** A past match with the same over/under (or corner) line: teams, score and over or under. */
public class IndexHistoryDXAdapter extends BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> {

    private final int indexType;

    public IndexHistoryDXAdapter(int indexType) {
        super(R.layout.sdty_item_cells);
        this.indexType = indexType;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexHistoryItem item) {
        helper.setText(R.id.sdty_cell0, item.getLeagueName());
        helper.setText(R.id.sdty_cell1, item.getHostTeamName());
        helper.setText(R.id.sdty_cell2, item.getScore());
        helper.setText(R.id.sdty_cell3, item.getGuestTeamName());
        helper.setText(R.id.sdty_cell4, result(item));
    }

    /** The last cell: over or under. */
    protected String result(IndexHistoryItem item) {
        return item.getResult();
    }
}
