package com.meltetor.sports.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfo;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.main.R;

import java.util.List;

/**
 * The user's reserved matches: league and teams, the anchors button (l1o, with their count) and
 * the reservation button (i5: "已预约" for a reserved match, "预约" otherwise, "已结束" when over).
 */
public class MyReservationRcvAdapter extends BaseQuickAdapter<MatchInfo, BaseViewHolder> {
    public MyReservationRcvAdapter(List<MatchInfo> data) {
        super(R.layout.main_item_reservation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchInfo item, int position) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.main_reservation_league, item.getLeagueName());
        helper.setText(R.id.main_reservation_teams, DefaultV.orEmpty(item.getHostTeamName()) + " vs " + DefaultV.orEmpty(item.getGuestTeamName()));
        int anchors = item.getAnchors() == null ? 0 : item.getAnchors().size();
        helper.setText(R.id.l1o, anchors + "位主播");
        String state;
        if ("3".equals(item.getStatus())) {
            state = "已结束";
        } else {
            state = item.isUserIsAppointment() ? "已预约" : "预约";
        }
        helper.setText(R.id.i5, state);
        helper.addOnClickListener(R.id.i5, R.id.l1o);
    }
}
