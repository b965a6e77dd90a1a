/*
 * Binds the right column of a player stat table with two row types. Type 1 is a header of 14
 * sortable TextOrderView labels, rebuilt on every bind. Type 2 is a player row that fills 14 stat
 * cells in the same order as those labels. Which column shows a sort state comes from the header
 * item's orderIndex and orderStatue, and every label click goes to funClick.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.TeamDataPlayer;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.widget.TextOrderView;

import java.util.List;

import kotlin.jvm.functions.Function2;

public class MatchLibTeamDetailDataRightAdapter extends BaseMultiItemQuickAdapter<TeamDataPlayer, BaseViewHolder> {
    /**
     * Given at construction and attached to each of the 14 header labels.
     */
    Function2<Integer, Integer, Integer> funClick;

    public MatchLibTeamDetailDataRightAdapter(@Nullable List<TeamDataPlayer> data, Function2<Integer, Integer, Integer> funClick) {
        super(data);
        addItemType(1, R.layout.oz3);
        addItemType(2, R.layout.ozd);
        this.funClick = funClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeamDataPlayer item, int position) {
        // Concatenating with "" turns each value into text. The cell order here must match the
        // header label order below.
        if (item.getItemType() == 2) {
            ((TextView) helper.getView(R.id.gGi)).setText(item.getMatches() + "");
            ((TextView) helper.getView(R.id.gG5)).setText(item.getMinutesPlayed() + "");
            ((TextView) helper.getView(R.id.gOy)).setText(item.getPoints() + "");
            ((TextView) helper.getView(R.id.gOu)).setText(item.getRebounds() + "");
            ((TextView) helper.getView(R.id.gO7)).setText(item.getAssists() + "");

            ((TextView) helper.getView(R.id.gOv)).setText(item.getBlocks() + "");
            ((TextView) helper.getView(R.id.gOg)).setText(item.getSteals() + "");
            ((TextView) helper.getView(R.id.gO9)).setText(item.getTurnovers() + "");
            ((TextView) helper.getView(R.id.gOx)).setText(item.getPersonalFouls() + "");
            ((TextView) helper.getView(R.id.gO1)).setText(item.getFieldGoalsMade() + "");
            ((TextView) helper.getView(R.id.mMn)).setText(item.getThreePointersMade() + "");
            ((TextView) helper.getView(R.id.mM1)).setText(item.getFreeThrowsMade() + "");
            ((TextView) helper.getView(R.id.mMf)).setText(item.getDoubleDoubles() + "");
            ((TextView) helper.getView(R.id.mMb)).setText(item.getTripleDoubles() + "");
        }
        if (item.getItemType() == 1) {
            // Fourteen labels whose order lines up with the type 2 cells above.
            String[] orderContent = new String[]{"出场", "分钟", "得分", "篮板", "助攻", "盖帽", "抢断", "失误", "个犯", "投篮", "三分", "罚球", "两双", "三双"};
            LinearLayout linearLayout = helper.getView(R.id.h1);
            // Clears labels left from a previous bind of this recycled holder.
            linearLayout.removeAllViews();
            // Every label gets a fixed 50dp width, so the header spans 700dp in total.
            int screenWeigh = DisplayUtil.dp2px(50f);
            if (item.getItemType() == 1) {
                // The bound of 14 equals orderContent.length. Adding a column means changing the
                // array, this bound and the type 2 cells together.
                for (int j = 0; j < 14; j++) {
                    TextOrderView textView = new TextOrderView(mContext);
                    textView.setItemWidth(screenWeigh);
                    textView.setIndex(j);
                    // Only the column at orderIndex shows orderStatue; all others show state 1.
                    // For example, orderIndex 2 marks "得分".
                    if (j == item.getOrderIndex()) {
                        textView.setStatue(item.getOrderStatue());
                    } else {
                        textView.setStatue(1);
                    }
                    textView.setText(orderContent[j]);
                    // Every label reports clicks to funClick.
                    textView.setOrderClickListener(funClick);
                    textView.refresh();
                    linearLayout.addView(textView);
                }
            }

        }
    }
}
