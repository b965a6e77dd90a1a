package com.meltetor.sports.sdty.ui.detail.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.IndexHistoryItem;

/** A past match with the same handicap (or European odds): teams, score and the handicap result. */
public class IndexHistoryRQAdapter extends BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> {

    private final int indexType;

    public IndexHistoryRQAdapter(int indexType) {
        super(R.layout.sdty_item_cells);
        this.indexType = indexType;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexHistoryItem item) {
        helper.setText(R.id.sdty_cell0, item.getLeagueName());
        helper.setText(R.id.sdty_cell1, item.getHostTeamName());
        helper.setText(R.id.sdty_cell2, item.getScore());
        helper.setText(R.id.sdty_cell3, item.getGuestTeamName());
        helper.setText(R.id.sdty_cell4, item.getInitValuex() == null ? item.getResult() : item.getInitValuex() + " " + (item.getResult() == null ? "" : item.getResult()));
    }
}
