/*
 * Fills the five cells of each lineup row with either the fixed column titles or one player's
 * values.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.baselib.api.data.FootballLineupThisMatchData;

/** Players of this match: shirt number, name, position and minutes, under a heading row (type 3) naming the columns. */
public class FootballLineUpThisAdapter extends BaseQuickAdapter<FootballLineupThisMatchData, BaseViewHolder> {

    public FootballLineUpThisAdapter() {
        super(R.layout.sdty_item_cells);
    }

    @Override
    protected void convert(BaseViewHolder helper, FootballLineupThisMatchData item) {
        // The heading row returns before any player fields are read, so its own fields may be
        // empty.
        if (item.currentType == 3) {
            helper.setText(R.id.sdty_cell0, "号码").setText(R.id.sdty_cell1, "球员").setText(R.id.sdty_cell2, "位置")
                    .setText(R.id.sdty_cell3, "时间").setText(R.id.sdty_cell4, "事件");
            return;
        }
        // All five cells are written on every bind, so a recycled heading row never keeps its
        // titles.
        helper.setText(R.id.sdty_cell0, item.shirtNumber);
        helper.setText(R.id.sdty_cell1, item.name);
        helper.setText(R.id.sdty_cell2, item.position);
        helper.setText(R.id.sdty_cell3, item.playTimeTotal);
        helper.setText(R.id.sdty_cell4, item.events);
    }
}
