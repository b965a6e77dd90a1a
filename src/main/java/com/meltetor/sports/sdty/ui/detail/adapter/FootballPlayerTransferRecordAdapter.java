package com.meltetor.sports.sdty.ui.detail.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.baselib.api.data.PlayerTransferIn;

/** A player's transfers, one a row: date, the other club, the kind of transfer and the fee. */
public class FootballPlayerTransferRecordAdapter extends BaseQuickAdapter<PlayerTransferIn, BaseViewHolder> {

    public FootballPlayerTransferRecordAdapter() {
        super(R.layout.sdty_item_cells);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayerTransferIn item) {
        // The date without its time, as the team's transfer list shows it.
        String date = item.getStartTime() == null ? "-" : item.getStartTime().split(" ")[0];
        String fee = item.getTransferFee() == null ? "-" : item.getTransferFee() + (item.getTransferFeeUnit() == null ? "" : item.getTransferFeeUnit());
        RowCells.bind(helper.itemView, new String[]{date, text(item.getTransferTeamCnAlias()), text(item.getTypeName()), fee});
    }

    private static String text(String value) {
        return value == null ? "-" : value;
    }
}
