/*
 * Binds each horn record to the shared text-row layout, with the content in the title slot and the
 * creation time in the value slot.
 */
package com.meltetor.sports.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.itemdata.TheHornItem;
import com.meltetor.sports.main.R;

import java.util.List;

/** The horn (broadcast) records: the message and when it was sent. */
public class TheHornAdapter extends BaseQuickAdapter<TheHornItem, BaseViewHolder> {
    public TheHornAdapter(List<TheHornItem> data) {
        super(R.layout.main_item_text_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TheHornItem item, int position) {
        helper.setText(R.id.main_row_title, item.getContent());
        helper.setText(R.id.main_row_value, item.getCreateTime());
        // The row layout is shared, so every bind blanks the action text and hides the logo rather
        // than leaving them to whatever the layout holds.
        helper.setText(R.id.main_row_action, "");
        helper.setVisibleGone(R.id.main_row_logo, false);
    }
}
