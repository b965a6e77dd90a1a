package com.meltetor.sports.sdty.ui.detail.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.baselib.api.data.PlayerTransfer;

/** A player's transfers: date, clubs and fee. */
public class FootballPlayerTransferRecordAdapter extends BaseQuickAdapter<PlayerTransfer, BaseViewHolder> {

    public FootballPlayerTransferRecordAdapter() {
        super(R.layout.sdty_item_cells);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayerTransfer item) {
        RowCells.bind(helper.itemView, item);
    }
}
