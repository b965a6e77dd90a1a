/*
 * Binds each HotSchedule to a row by writing its name into one text view; a null item returns
 * early and leaves the recycled row's earlier text in place.
 */
package com.meltetor.sports.sdty.ui.home.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.entity.HotSchedule;
import com.meltetor.sports.sdty.R;

public class HotScheduleBottomRcvAdapter extends BaseQuickAdapter<HotSchedule, BaseViewHolder> {

    protected HotScheduleBottomRcvAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSchedule item, int position) {
        if (item == null) return;
        helper.setText(R.id.mWx, item.getName());
    }
}
