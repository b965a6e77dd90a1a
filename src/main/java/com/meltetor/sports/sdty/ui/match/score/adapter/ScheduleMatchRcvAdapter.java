package com.meltetor.sports.sdty.ui.match.score.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.ScheduleMatch;
import com.meltetor.sports.sdty.R;

import java.util.List;

/** A league's or team's schedule: time, the two teams with the score, and the handicap. */
public class ScheduleMatchRcvAdapter extends BaseQuickAdapter<ScheduleMatch, BaseViewHolder> {

    public interface OnMatchItemClickListener {
        void onMatchClick(int position);
    }

    private int sportType = 1;
    private OnMatchItemClickListener listener;

    public ScheduleMatchRcvAdapter(List<ScheduleMatch> data) {
        super(R.layout.sdty_item_cells, data);
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getSportType() {
        return sportType;
    }

    public void setOnMatchItemClickListener(OnMatchItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleMatch item) {
        String[] cells = com.meltetor.sports.sdty.ui.detail.adapter.RowCells.of(item);
        helper.setText(R.id.sdty_cell0, item.getMatchTime());
        helper.setText(R.id.sdty_cell1, item.getLeagueName());
        helper.setText(R.id.sdty_cell2, cells.length > 0 ? cells[0] : "");
        helper.setText(R.id.sdty_cell3, cells.length > 1 ? cells[1] : "");
        helper.setText(R.id.sdty_cell4, item.getAsiaRateStr());
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMatchClick(helper.getAdapterPosition() - getHeaderLayoutCount());
            }
        });
    }
}
