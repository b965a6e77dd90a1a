/*
 * Binds each schedule match into the five-cell row, with "-" for any null field, and passes row
 * taps on as data positions to an optional listener. sportType is only stored and returned here.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.ScheduleMatch;
import com.meltetor.sports.sdty.R;

import java.util.List;

/**
 * A league's or team's schedule: the date, the time (or the league, as the page sets it), the two
 * teams with the score, and the handicaps.
 */
public class ScheduleMatchRcvAdapter extends BaseQuickAdapter<ScheduleMatch, BaseViewHolder> {

    public interface OnMatchItemClickListener {
        void onMatchClick(int position);
    }

    /**
     * This stays 1 until setSportType is called.
     */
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
        helper.setText(R.id.sdty_cell0, text(item.getStartDate()));
        helper.setText(R.id.sdty_cell1, text(item.getStartTime()));
        // For example, host "A" with score "2" and guest "B" with a null score give "A 2-- B".
        helper.setText(R.id.sdty_cell2, text(item.getHostTeamName()) + " " + text(item.getHostTeamScore()) + "-"
                + text(item.getGuestTeamScore()) + " " + text(item.getGuestTeamName()));
        helper.setText(R.id.sdty_cell3, text(item.getAsiaRateStr()));
        helper.setText(R.id.sdty_cell4, text(item.getAsiaRate2ndStr()));
        // The listener is read at tap time, so one set after binding still receives taps.
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The header count is subtracted so the position indexes getData(): with one
                // header, adapter position 3 reports 2.
                listener.onMatchClick(helper.getAdapterPosition() - getHeaderLayoutCount());
            }
        });
    }

    private static String text(String value) {
        // Only null is replaced; any other value is shown as it is.
        return value == null ? "-" : value;
    }
}
