/*
 * Lists player lineup entries in the shared AnaCommonAdapter table. Each row shows shirt number, a
 * shortened player name, usual position, reason and picture, on alternating skin backgrounds.
 * updateData stores the given list directly, and getCount treats a null list as empty, so a null
 * update clears the table.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.api.data.MatchLineupItemBean;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty.R;

import java.util.List;

public class FBSadAdapter extends AnaCommonAdapter<MatchLineupItemBean> {

    @Override
    protected int getItemLayout() {
        return R.layout.ol5;
    }

    @Override
    protected int getHeadLayout() {
        return R.layout.olk;
    }

    @Override
    protected void bindHead(View view, ViewGroup parent) {
    }

    @Override
    public void updateData(List<MatchLineupItemBean> data) {
        // The list is kept as given, including null; getCount then returns 0 for it.
        dataList = data;
        notifyDataSetChanged();
    }

    @Override
    protected void bindItem(int position, View item, ViewGroup parent, MatchLineupItemBean data) {
        if (data == null) {
            return;
        }
        TextView tv0 = item.findViewById(R.id.fT8);
        TextView tv1 = item.findViewById(R.id.tJu);
        TextView tv2 = item.findViewById(R.id.fSh);
        TextView tv5 = item.findViewById(R.id.g40);//伤停原因
        View viewSplit = item.findViewById(R.id.mY2);

        tv0.setText(data.getShirtNumber());
        // Names longer than six characters are cut to their first six plus "...", so an
        // eight-character name shows six characters and the ellipsis. Shorter or null names are
        // set unchanged.
        if (data.getPlayerName() != null && data.getPlayerName().length() > 6) {
            tv1.setText(data.getPlayerName().substring(0, 6) + "...");
        } else {
            tv1.setText(data.getPlayerName());
        }

        tv2.setText(data.getPositionOften());
        tv5.setText(data.getReason());
        ImgLoadUtil.loadWithDefaultPlaceholder(parent.getContext(), data.getPicUrl(), (ImageView) (item.findViewById(R.id.eNb)));

        // Even positions take the first background color and odd positions the second, striping
        // the rows.
        if (position % 2 == 0) {
            viewSplit.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_ffffff_0affffff));
        } else {
            viewSplit.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getAppContext(), R.color.skin_F6F7F9_05ffffff));
        }
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
