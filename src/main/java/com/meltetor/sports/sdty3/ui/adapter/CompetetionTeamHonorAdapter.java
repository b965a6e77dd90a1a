/*
 * Binds one honour bean per row using the newer adapternew package of the same list library,
 * reading the bean's public fields directly.
 */
package com.meltetor.sports.sdty3.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.model.CompetetionTeamInfoBean;

/** A team's honours: tournament with logo, the placing, the prize and the date. */
public class CompetetionTeamHonorAdapter extends BaseQuickAdapter<CompetetionTeamInfoBean, BaseViewHolder> {

    public CompetetionTeamHonorAdapter() {
        super(R.layout.esports_item_team_honor);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompetetionTeamInfoBean item) {
        // A null item leaves the recycled row as it was, still showing whatever the previous
        // binding set.
        if (item == null) {
            return;
        }
        ImgLoadUtil.load(getContext(), item.tournamentLogo, helper.getView(R.id.esports_honor_logo));
        helper.setText(R.id.esports_honor_name, item.tournamentName);
        // An empty or null rank, prize or date shows a dash, while the name is set as given with
        // no fallback.
        helper.setText(R.id.esports_honor_rank, TextUtils.isEmpty(item.rankName) ? "-" : item.rankName);
        helper.setText(R.id.esports_honor_bonus, TextUtils.isEmpty(item.bonus) ? "-" : item.bonus);
        helper.setText(R.id.esports_honor_time, TextUtils.isEmpty(item.matchTime) ? "-" : item.matchTime);
    }
}
