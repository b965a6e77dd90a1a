/*
 * Draws each ReportAuthorReason as one text row in the sdty1_item_text layout.
 */
package com.meltetor.sports.sdty1.ui.personal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.personal.bean.community.ReportAuthorReason;

import java.util.List;

/**
 * One row per report reason.
 */
public class TipOffAdapter extends BaseQuickAdapter<ReportAuthorReason, BaseViewHolder> {
    public TipOffAdapter(List<ReportAuthorReason> data) {
        super(R.layout.sdty1_item_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportAuthorReason item, int position) {
        // Only the reason text is used; the item's id and topic are not shown.
        helper.setText(R.id.t, item.getReason());
    }
}
