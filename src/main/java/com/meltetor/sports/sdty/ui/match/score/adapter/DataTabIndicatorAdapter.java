/*
 * Draws each tab's name in the tab layout and colours it by its flag. After select, only the item
 * at the given position is flagged.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty.R;

/** The statistic tabs of a league's data page; one is selected. */
public class DataTabIndicatorAdapter extends BaseQuickAdapter<DataTabIndicatorAdapter.IndicatorBean, BaseViewHolder> {

    /** A statistic's name and whether it is the one shown. */
    public static class IndicatorBean {
        public String name;
        /**
         * convert reads this for the text colour, and select rewrites it for every item.
         */
        public boolean isSelect;

        public IndicatorBean(String name, boolean selected) {
            this.name = name;
            this.isSelect = selected;
        }
    }

    public DataTabIndicatorAdapter() {
        super(R.layout.sdty_item_tab);
    }

    public void select(int position) {
        for (int i = 0; i < getData().size(); i++) {
            // For example, select(2) over four tabs gives false, false, true, false. A position
            // outside the list clears every flag.
            getData().get(i).isSelect = i == position;
        }
        // Every row is rebound, so both the old and the new selection repaint.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, IndicatorBean item) {
        helper.setText(R.id.sdty_tab_text, item.name);
        // The selected tab gets the orange colour and every other tab dark grey.
        helper.setTextColor(R.id.sdty_tab_text, item.isSelect ? Color.parseColor("#A84300") : Color.DKGRAY);
    }
}
