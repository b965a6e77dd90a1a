/*
 * Binds one team row of a group's standings: alternating row backgrounds, a tap that opens the
 * team detail screen for sport 1, an optional promotion-zone marker, then rank, logo and the
 * record columns. The marker colour comes from getRankFlagColor, which looks up the item's
 * promotion id in the list passed in by IntegralScoreAdapter. The marker is shown only when
 * floatTabType is 1.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.api.data.Promotion;
import com.meltetor.sports.baselib.api.data.ScoreDataBean;
import com.meltetor.sports.sdty.R;

import java.util.List;

/**
 * 积分榜子条目Adapter (某组别、升降级分组信息)
 */
class IntegralScoreSubAdapter extends BaseQuickAdapter<ScoreDataBean, BaseViewHolder> {

    /**
     * Promotion zones of this group; getRankFlagColor scans it on every bind.
     */
    private List<Promotion> promotions;
    private int floatTabType;

    public IntegralScoreSubAdapter(@Nullable List<ScoreDataBean> data, List<Promotion> promotionList, int floatTabType) {
        super(R.layout.ozv, data);
        this.promotions = promotionList;
        this.floatTabType = floatTabType;
    }

    /**
     * 根据球队升降级信息获取不同颜色
     *
     * @param promotionId 升降级 ID
     */
    public String getRankFlagColor(int promotionId) {
        // Scans in order and keeps the first match; with no zone for the id the empty string comes
        // back, which convert reads as no marker.
        String color = "";
        for (int i = 0; i < promotions.size(); i++) {
            if (promotions.get(i).getPromotionId() == promotionId) {
                color = promotions.get(i).getPromotionColour();
                break;
            }
        }
        return color;
    }

    @Override
    protected void convert(BaseViewHolder holder, ScoreDataBean item, int position) {
        if (item == null) return;
        RelativeLayout rlLayout = (RelativeLayout) holder.getView(R.id.mYo);
        // Even positions (0, 2, 4) take the first skin colour and odd ones the second, giving
        // striped rows that follow the current skin.
        if (position % 2 == 0) {
            rlLayout.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_ffffff_0affffff));
        } else {
            rlLayout.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_fcfbfa_14ffffff));
        }
        rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                        .withInt("sportId", 1)
                        .withInt("teamId", item.teamId)
                        .navigation(mContext);
            }
        });
        View rlRelativeLayout = holder.itemView.findViewById(R.id.mYp);
        String rankFlagColor = getRankFlagColor(item.getPromotionId());

        if (!rankFlagColor.isEmpty() && floatTabType == 1) {
            try {
                // The marker is made visible before parsing; if Color.parseColor rejects the
                // string, the catch hides it again.
                holder.setVisible(R.id.mYp, true);
                rlRelativeLayout.setBackgroundColor(Color.parseColor(rankFlagColor));
            } catch (Exception e) {
                holder.setVisible(R.id.mYp, false);
            }
        } else {
            holder.setVisible(R.id.mYp, false);
        }
        holder.setText(R.id.t5g, item.rank + "");
        ImageView ivTeam1 = (ImageView) holder.getView(R.id.mH);

        // Without a logo the placeholder is set directly, so a recycled row does not keep the
        // previous team's image.
        if (item.teamLogo != null && !item.teamLogo.isEmpty()) { //判断没有这个值不要加载
            Glide.with(mContext).load(item.teamLogo).placeholder(R.drawable.lvd).into(ivTeam1);  //加载球队
        } else {
            ivTeam1.setImageResource(R.drawable.lvd);
        }
        holder.setText(R.id.mFp, item.getTeamName());
        holder.setText(R.id.mF9, item.getTotalNum() + "");
        // Wins, draws and losses, for example 10/5/3; the next line shows goals for and against,
        // such as 25:12.
        holder.setText(R.id.t59, item.getWinNum() + "/" + item.getDrawNum() + "/" + item.getLoseNum());
        holder.setText(R.id.mF8, item.getGoals() + ":" + item.getLoseGoals());
        holder.setText(R.id.f99, item.getGoalDifferential() + "");
        holder.setText(R.id.mYg, item.getScore() + "");
    }
}
