/*
 * Binds the fixed left column of a match-library table. Type 1 rows use layout oz2 and are left as
 * inflated, while type 2 rows show a number and team name and open the team detail screen for
 * sport 1 on tap.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.MatchLibData;
import com.meltetor.sports.sdty.R;

import java.util.LinkedList;

public class MatchDataLeftAdapter extends BaseMultiItemQuickAdapter<MatchLibData, BaseViewHolder> {

    public MatchDataLeftAdapter() {
        super(new LinkedList<>());
        addItemType(1, R.layout.oz2);
        addItemType(2, R.layout.ozh);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLibData item, int position) {
        if (item == null) return;
        LinearLayout relativeLayout = helper.getView(R.id.h1);

        if (item.getItemType() == 2) {
            // The raw adapter position is shown, not position + 1, so rows of type 1 above a team
            // count toward its number; one type 1 row at position 0 makes the first team show 1.
            helper.setText(R.id.mWo, position + "");
            helper.setText(R.id.mW4, item.getName());
            relativeLayout.setOnClickListener((v) -> {
                ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                        .withInt("sportId", 1)
                        .withString("teamId", String.valueOf(item.getTeamId()))
                        .navigation(mContext);
            });
        }
    }
}
