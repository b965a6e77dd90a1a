/*
 * Binds block history rows with the ban time shortened to minutes and the number of banned days.
 */
package com.meltetor.sports.sdty1.ui.community.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.community.data.CommunityBlockBean;

import java.util.Date;
import java.util.List;

public class CommunityBlockHistoryAdapter extends BaseQuickAdapter<CommunityBlockBean, BaseViewHolder> {

    public CommunityBlockHistoryAdapter(@Nullable List<CommunityBlockBean> data) {
        super(R.layout.o2h, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityBlockBean item,int i) {
        TextView tvTime = helper.getView(R.id.hPy);
        TextView tvDays = helper.getView(R.id.eJ0);
        try {
            // The stored time must match yyyy-MM-dd HH:mm:ss; reformatting drops the seconds.
            Date originalDate = TimeUtil.parseDate("yyyy-MM-dd HH:mm:ss", item.getBannedTime());
            String blockTime = TimeUtil.formatDate(originalDate, "yyyy-MM-dd HH:mm");
            tvTime.setText(blockTime);
        } catch (Exception e) {
            e.printStackTrace();
            tvTime.setText(item.getBannedTime());
        }
        // The day count is followed by the Chinese character for day, with no space.
        tvDays.setText(item.getDayNum() + "天");
    }
}
