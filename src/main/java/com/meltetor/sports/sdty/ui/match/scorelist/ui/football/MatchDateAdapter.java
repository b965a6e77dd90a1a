/*
 * Binds each row of the match date strip. Today's row shows a fixed label in larger text, other
 * days show month-day and hour-minute, and the selected row gets its own color.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.football;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchDateBean;

import java.util.Date;

public class MatchDateAdapter extends BaseQuickAdapter<MatchDateBean, BaseViewHolder> {

    public MatchDateAdapter() {
        super(R.layout.ovt);
    }

    @Override
    public void convert(BaseViewHolder helper, MatchDateBean item, int position) {
        if (helper == null || item == null) {
            return;
        }

        // Today is found by comparing the formatted day strings of now and the item date, so the
        // time of day is ignored. Each branch sets text, size and the setGone flag for aG, and
        // both views get a color below, so a recycled row keeps nothing from its last item.
        if (TimeUtils.formatDay(new Date()).equals(TimeUtils.formatDay(item.getDate()))) {
            helper.setText(R.id.aO, mContext.getString(R.string.bh));
            helper.setTextSize(R.id.aO, 14);
            helper.setGone(R.id.aG,false);
        } else {
            helper.setText(R.id.aG, TimeUtils.formatMonthDay(item.getDate().getTime()));
            helper.setText(R.id.aO, TimeUtils.formatHourMinute(item.getDate().getTime()));
            helper.setTextSize(R.id.aO, 11);
            helper.setGone(R.id.aG, true);
        }

        if (item.getSelected()) {
            helper.setTextColor(R.id.aG, AppUtils.getAppContext().getResources().getColor(R.color.color_b36716));
            helper.setTextColor(R.id.aO, AppUtils.getAppContext().getResources().getColor(R.color.color_b36716));
        } else {
            helper.setTextColor(R.id.aG, AppUtils.getAppContext().getResources().getColor(R.color.color_b1b2b7));
            helper.setTextColor(R.id.aO, AppUtils.getAppContext().getResources().getColor(R.color.color_b1b2b7));
        }
    }
}
