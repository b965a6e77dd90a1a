package com.meltetor.sports.sdty.ui.detail.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.baselib.api.data.BasketBallPlayerCareerStat;

/** A player's career statistics by season (basketball, or football when football is set). */
public class BasketBallPlayerCareerStatAadapter extends BaseQuickAdapter<BasketBallPlayerCareerStat, BaseViewHolder> {
    private final boolean football;

    public BasketBallPlayerCareerStatAadapter(boolean football) {
        super(R.layout.sdty_item_cells);
        this.football = football;
    }

    @Override
    protected void convert(BaseViewHolder helper, BasketBallPlayerCareerStat item) {
        RowCells.bind(helper.itemView, item);
    }
}
