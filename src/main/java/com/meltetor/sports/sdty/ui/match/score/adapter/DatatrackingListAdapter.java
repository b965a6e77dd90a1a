/*
 * Shows one line of text per tracking item, its type description, in the shared tab item layout,
 * and sets no click handling here.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.TeamDataTracking;
import com.meltetor.sports.sdty.R;

import java.util.List;

/** The data-tracking lines of the score home (a team's streaks and trends). */
public class DatatrackingListAdapter extends BaseQuickAdapter<TeamDataTracking.TeamDataTrackingV3, BaseViewHolder> {

    public DatatrackingListAdapter(List<TeamDataTracking.TeamDataTrackingV3> data) {
        // The given list is handed to the base adapter as its data.
        super(R.layout.sdty_item_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamDataTracking.TeamDataTrackingV3 item) {
        // Only getTypeDes is shown; the item's other fields do not appear in the row.
        helper.setText(R.id.sdty_tab_text, item.getTypeDes());
    }
}
