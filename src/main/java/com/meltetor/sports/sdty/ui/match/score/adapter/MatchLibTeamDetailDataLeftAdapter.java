/*
 * Binds the left column of a player list. Type 1 rows use layout oco and are left as inflated.
 * Other rows show shirt number, avatar, name and an age/position line. Tapping a player row opens
 * LMulGuestActivity for that player with the flag true.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.TeamDataPlayer;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.basketball.LMulGuestActivity;

import java.util.List;

public class MatchLibTeamDetailDataLeftAdapter extends BaseMultiItemQuickAdapter<TeamDataPlayer, BaseViewHolder> {
    public MatchLibTeamDetailDataLeftAdapter(@Nullable List<TeamDataPlayer> data) {
        super(data);
        addItemType(1, R.layout.oco);
        addItemType(2, R.layout.oc4);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeamDataPlayer item, int position) {

        // Type 1 rows need no binding here.
        if (item.getItemType() != 1) {
            // A null or empty shirt number is shown as "-".
            if(!TextUtils.isEmpty(item.getShirtNumber())){
                ((TextView) helper.getView(R.id.hSg)).setText(item.getShirtNumber());
            }else{
                (((TextView) helper.getView(R.id.hSg))).setText("-");
            }
            ImgLoadUtil.loadPlain(mContext, item.getPlayerAvatar(), ((ImageView) helper.getView(R.id.mH)));
            ((TextView) helper.getView(R.id.q4)).setText(item.getPlayerName());
            // A null age shows "-岁". Age 25 with position "前锋" gives "25岁、前锋", and an empty or
            // null position leaves just "25岁".
            String content = item.getPlayerAge() == null ? "-岁" : item.getPlayerAge() + "岁";
            if (!TextUtils.isEmpty(item.getPosition())) {
                content += "、" + item.getPosition();
            }

            ((TextView) helper.getView(R.id.m0u)).setText(content);

            helper.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The player id is turned into text with String.valueOf before being passed
                    // on.
                    LMulGuestActivity.start(mContext, String.valueOf(item.getPlayerId()), true);
                }
            });

        }

    }
}
