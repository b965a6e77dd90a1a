/*
 * Binds basketball lineup rows. Type 1 rows use layout ocv and are left as inflated. Other rows
 * show shirt number, picture, name, an age/position line, height, weight and ball age. Tapping a
 * player row opens LMulGuestActivity for that player with the flag true.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.TeamDataBasketPlayer;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.basketball.LMulGuestActivity;

import java.util.List;

public class MatchLibTeamDetailLineupBasketBallAdapter extends BaseMultiItemQuickAdapter<TeamDataBasketPlayer, BaseViewHolder> {
    public MatchLibTeamDetailLineupBasketBallAdapter(@Nullable List<TeamDataBasketPlayer> data) {
        super(data);
        addItemType(1, R.layout.ocv);
        addItemType(2, R.layout.ocg);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeamDataBasketPlayer item, int position) {
        // Only non-type-1 rows are bound. Text is joined directly, so age 28 with position "后卫"
        // gives "28岁、后卫", and numbers become text by concatenation.
        if (item.getItemType() != 1) {
            ((TextView) helper.getView(R.id.hSg)).setText(item.getShirtNumber());
            ImgLoadUtil.loadPlain(mContext, item.getPicUrl(), ((ImageView) helper.getView(R.id.mH)));
            ((TextView) helper.getView(R.id.q4)).setText(item.getName()+"");

            ((TextView) helper.getView(R.id.m0u)).setText(item.getAge() + "岁" + "、" + item.getPosition());
            ((TextView) helper.getView(R.id.m07)).setText(item.getHeight() + "");
            ((TextView) helper.getView(R.id.m0v)).setText(item.getWeight() + "");
            ((TextView) helper.getView(R.id.m0g)).setText(item.getBallAge() + "");
            helper.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Passes the player id as text with the flag true, as the data left adapter
                    // does.
                    LMulGuestActivity.start(mContext,String.valueOf(item.getPlayerId()), true);
                }
            });
        }
    }


}
