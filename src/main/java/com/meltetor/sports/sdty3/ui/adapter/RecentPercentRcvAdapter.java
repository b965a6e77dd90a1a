/*
 * Binds each HistoryPercent to a row with left and right labels, a RecentPercentLayout bar and a
 * center area. isShowValue decides whether the labels show raw values or percent strings, and it
 * is also passed to the bar, which always receives the raw left and right values and four colors.
 * The center area shows either a selection text or a plain center label.
 */
package com.meltetor.sports.sdty3.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.model.HistoryPercent;
import com.meltetor.sports.sdty3.widget.RecentPercentLayout;

import org.jetbrains.annotations.NotNull;

public class RecentPercentRcvAdapter extends BaseQuickAdapter<HistoryPercent, BaseViewHolder> {

    public RecentPercentRcvAdapter() {
        super(R.layout.os8);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HistoryPercent item, int position) {
        if (item == null) {
            return;
        }
        // The same flag is passed to the bar below, so the labels and the bar always agree on
        // values versus percentages.
        if (item.isShowValue()) {
            helper.setText(R.id.zFv, item.getLeft());
            helper.setText(R.id.zFg, item.getRight());
        } else {
            helper.setText(R.id.zFv, item.getLeftPercent());
            helper.setText(R.id.zFg, item.getRightPercent());
        }
        RecentPercentLayout layout = helper.getView(R.id.zHg);
        layout.setLeftValue(item.getLeft());
        layout.setRightValue(item.getRight());
        layout.setShowValue(item.isShowValue());
        layout.setColors(item.getLeftStartColor(),item.getLeftEndColor(),
                item.getRightStartColor(), item.getRightEndColor());

        // The two center views are switched with setVisible, so the hidden one keeps its space.
        // The selection text joins its two parts with ">", so "X" and 3 give "X>3".
        if (item.isShowCenterSelect()) {
            helper.setVisible(R.id.zF7, false);
            helper.setVisible(R.id.zFo, true);
            helper.setText(R.id.zF4, item.getCenterSelectStr() + ">" + item.getCenterSelectNum());
        } else {
            helper.setVisible(R.id.zF7, true);
            helper.setVisible(R.id.zFo, false);
            helper.setText(R.id.zF7, item.getCenter());
        }
    }
}
