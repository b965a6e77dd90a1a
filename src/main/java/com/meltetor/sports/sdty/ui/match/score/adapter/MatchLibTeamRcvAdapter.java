/*
 * Binds a ranking list where each row shows a rank, a logo, a name and up to three numeric totals.
 * The column field sets how many of the three total cells are visible, and type picks how the row
 * looks and where a click leads. With type 1 each row is a team: it shows the extra q4i view, and
 * a tap on the q4 view opens the team detail route with sportId 1. With type 2 each row is a
 * player: it also shows the team's logo and name, and a tap anywhere on the row opens
 * LMulGuestActivity.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.MatchLibBest;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.basketball.LMulGuestActivity;

import java.util.List;

public class MatchLibTeamRcvAdapter extends BaseQuickAdapter<MatchLibBest, BaseViewHolder> {
    private Context context;
    /**
     * Number of total cells shown, from 0 to 3. It starts at 1, so by default only getTotal is
     * visible.
     */
    private int column = 1;
    private int type;
    public MatchLibTeamRcvAdapter( Context context, @Nullable List<MatchLibBest> data , int type ) {
        super(R.layout.oaf, data);
        this.context = context;
        this.type = type;
    }

    /**
     * Rows already on screen keep their old column count until they are bound again, because this
     * setter does not trigger a rebind by itself.
     */
    public void setColumn(int column){
        this.column = column;
    }
    @Override
    protected void convert(BaseViewHolder helper, MatchLibBest item, int position) {
        TextView noTv = (TextView) helper.getView(R.id.q4q);
        noTv.setText(item.getRank());
        ImageView logoIv = (ImageView) helper.getView(R.id.q9f);
        ImgLoadUtil.load(context, item.getLogo(), logoIv);
        TextView nameTv = (TextView) helper.getView(R.id.z8j);
        nameTv.setText(item.getName());
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.q9n);
        // The three checks are cumulative, and the layout must have at least three children. A
        // column value of 2 shows total and extra total and hides the third cell, 0 or less hides
        // all three, and anything above 3 behaves like 3.
        if(column >= 1){
            linearLayout.getChildAt(0).setVisibility(View.VISIBLE);
            TextView totalTv = (TextView) linearLayout.getChildAt(0);
            totalTv.setText(item.getTotal());
        }else {
            linearLayout.getChildAt(0).setVisibility(View.GONE);
        }
        if(column >= 2){
            linearLayout.getChildAt(1).setVisibility(View.VISIBLE);
            TextView totalTv = (TextView) linearLayout.getChildAt(1);
            totalTv.setText(item.getExtraTotal());
        }else {
            linearLayout.getChildAt(1).setVisibility(View.GONE);
        }
        if(column >= 3){
            linearLayout.getChildAt(2).setVisibility(View.VISIBLE);
            TextView totalTv = (TextView) linearLayout.getChildAt(2);
            totalTv.setText(item.getThirdTotal());
        }else {
            linearLayout.getChildAt(2).setVisibility(View.GONE);
        }

        // Team rows load the same logo into both the rank logo and qP7. The click listener is set
        // again on every bind, so a recycled view always opens the team of its current item.
        if(type == 1){
            ImageView teamLogoIv = (ImageView) helper.getView(R.id.qP7);
            ImgLoadUtil.load(context, item.getLogo(), teamLogoIv);

            helper.setGone(R.id.q4i , false);
            helper.getView(R.id.q4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is stored as a string and parsed to an int here, because the route
                    // takes teamId as an int extra.
                    ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                            .withInt("sportId" , 1)
                            .withInt("teamId" , Integer.parseInt(item.getTeamOrPlayerId()))
                            .navigation(mContext);
                }
            });
        }else if(type == 2){
            ImageView logoIv2 = (ImageView) helper.getView(R.id.q45);
            ImgLoadUtil.load(context, item.getTeamLogo(), logoIv2);

            TextView teamNameTv = (TextView) helper.getView(R.id.qPy);
            teamNameTv.setText(item.getTeamName());

            // Player rows hide q4i and attach the click to the whole row, not only to the q4 view
            // used by team rows.
            helper.setGone(R.id.q4i , true);
            ImageView teamLogoIv = (ImageView) helper.getView(R.id.qP7);
            ImgLoadUtil.load(context, item.getLogo(), teamLogoIv);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LMulGuestActivity.start(mContext, String.valueOf(item.getTeamOrPlayerId()), false);
                }
            });
        }
    }
}
