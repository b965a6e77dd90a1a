/*
 * Builds five text cells for each career row and writes them with RowCells.bind. The basketball
 * flag is fixed at construction and picks which statistics fill the last two columns on every row,
 * the titles included.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.baselib.api.data.BasketBallPlayerCareerStat;

/**
 * A player's career statistics by season: season, team, matches, then points/rebounds/assists and
 * minutes in basketball, goals and assists in football. The row of itemType 1 names the columns.
 */
public class BasketBallPlayerCareerStatAadapter extends BaseQuickAdapter<BasketBallPlayerCareerStat, BaseViewHolder> {
    private final boolean basketball;

    public BasketBallPlayerCareerStatAadapter(boolean basketball) {
        super(R.layout.sdty_item_cells);
        this.basketball = basketball;
    }

    @Override
    protected void convert(BaseViewHolder helper, BasketBallPlayerCareerStat item) {
        String[] cells;
        if (item.getItemType() == 1) {
            cells = basketball ? new String[]{"赛季", "球队", "出场", "时间", "得分/篮板/助攻"}
                    : new String[]{"赛季", "球队", "出场", "进球", "助攻"};
        } else {
            // Basketball puts minutes fourth and joins points, rebounds and assists into one cell,
            // e.g. points "20", rebounds null and assists "5" give "20/-/5".
            cells = basketball ? new String[]{text(item.season), text(item.teamName), text(item.matches), text(item.minutesPlayed),
                    text(item.points) + "/" + text(item.rebounds) + "/" + text(item.assists)}
                    : new String[]{text(item.season), text(item.teamName), text(item.matches), text(item.goals), text(item.assists)};
        }
        RowCells.bind(helper.itemView, cells);
    }

    private static String text(String value) {
        // A missing value shows as a dash rather than an empty cell.
        return value == null ? "-" : value;
    }
}
