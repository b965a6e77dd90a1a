/*
 * Shows each report reason in a single TextView and sets the view's selected state from the item's
 * isSelected flag. The flag is read only at bind time, so a change to it appears only after that
 * row is bound again.
 */
package com.meltetor.sports.sdty3.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.model.ReportReason;

import org.jetbrains.annotations.NotNull;

public class ReportReasonRcvAdapter extends BaseQuickAdapter<ReportReason, BaseViewHolder> {

    public ReportReasonRcvAdapter() {
        super(R.layout.of7);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ReportReason item, int position) {
        if (item == null) {
            return;
        }
        TextView tv = helper.getView(R.id.h5);
        tv.setText(item.getReason());
        tv.setSelected(item.isSelected());
    }
}
