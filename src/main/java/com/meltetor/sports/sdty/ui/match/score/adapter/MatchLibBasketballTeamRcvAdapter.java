/*
 * Binds a ranked basketball list of teams or players. The column count passed in picks the row
 * layout once: 3 uses oan with three value columns, and any other value uses oaj with one. Type 1
 * rows show the team logo, keep q4i visible and open the team detail screen for sport 2 from q4.
 * Type 2 rows show the player photo plus the team logo and name, hide q4i and open
 * LMulGuestActivity from the whole row.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.MatchLibBest;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.basketball.LMulGuestActivity;

import java.util.List;

public class MatchLibBasketballTeamRcvAdapter extends BaseQuickAdapter<MatchLibBest, BaseViewHolder> {

    private Context context;
    private int type; //选手或者球队
    /**
     * Read by convert to pick which view ids to fill; it must match the layout chosen in the
     * constructor.
     */
    private int column;


    public MatchLibBasketballTeamRcvAdapter(Context context, @Nullable List<MatchLibBest> data, int type, int column) {
        super(column == 3 ? R.layout.oan : R.layout.oaj, data);
        this.type = type;  //1是球队   2是选手
        this.column = column;
        this.context = context;
    }

    /**
     * Only the branch in convert follows this; the row layout stays the one chosen from the
     * constructor's value.
     */
    public void setColumn(int column) {
        this.column = column;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLibBest item, int position) {
        if (column == 3) {
            // Rank is position + 1, so the first row shows 1.
            helper.setText(R.id.q4q, String.valueOf(position + 1));
            helper.setText(R.id.z8j, item.getName());  //球队或者人名
            helper.setText(R.id.qPt, item.getTotal());
            helper.setText(R.id.qP8, item.getExtraTotal());
            // Both start at 0 and keep it when parsing fails: "12.5" gives 12.5, while null or "-"
            // throws, is caught and leaves 0.
            float numDanA = 0;
            float numDanB = 0;
            try {
                numDanA = Float.parseFloat(item.getTotal());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                numDanB = Float.parseFloat(item.getExtraTotal());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The third value shows only when the total parses above 0; a total of "0", or one
            // that fails to parse, shows "-".
            if (numDanA > 0) {
                helper.setText(R.id.qPx, item.getThirdTotal());
            } else {
                helper.setText(R.id.qPx, "-");
            }
            // A type other than 1 or 2 binds no image and no click.
            if (type == 1) {//球队
                ImgLoadUtil.load(context, item.getLogo(), helper.getView(R.id.qP7)); //加载图片
                helper.setGone(R.id.q4i, false);
                helper.getView(R.id.q4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                                .withInt("sportId", 2)
                                .withInt("teamId", Integer.parseInt(item.getTeamOrPlayerId()))
                                .navigation(mContext);
                    }
                });
            } else if (type == 2) {//选手
                ImgLoadUtil.load(context, item.getTeamLogo(), helper.getView(R.id.q45)); //加载图片
                helper.setText(R.id.qPy, item.getTeamName());
                helper.setGone(R.id.q4i, true);
                ImgLoadUtil.load(context, item.getLogo(), helper.getView(R.id.qP7)); //加载图片
                // Players respond to a tap anywhere on the row, teams only to a tap on q4.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LMulGuestActivity.start(mContext, item.getTeamOrPlayerId(), true);
                    }
                });
            }
        } else {
            // One-column layout: only the total is shown, with the same team and player handling
            // as above.
            helper.setText(R.id.q4q, String.valueOf(position + 1));
            helper.setText(R.id.z8j, item.getName());  //球队或者人名
            helper.setText(R.id.qPu, item.getTotal());
            if (type == 1) {//球队
                ImgLoadUtil.load(context, item.getLogo(), helper.getView(R.id.qP7)); //加载图片
                helper.setGone(R.id.q4i, false);
                helper.getView(R.id.q4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                                .withInt("sportId", 2)
                                .withInt("teamId", Integer.parseInt(item.getTeamOrPlayerId()))
                                .navigation(mContext);
                    }
                });
            } else if (type == 2) {//选手
                ImgLoadUtil.load(context, item.getTeamLogo(), helper.getView(R.id.q45)); //加载图片
                helper.setText(R.id.qPy, item.getTeamName());
                helper.setGone(R.id.q4i, true);
                ImgLoadUtil.load(context, item.getLogo(), helper.getView(R.id.qP7)); //加载图片
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LMulGuestActivity.start(mContext, item.getTeamOrPlayerId(), true);
                    }
                });
            }
        }
    }
}
