/*
 * Binds ranking entries into expert cells. Each cell shows an avatar loaded over a fixed
 * background drawable, a dot when the entry has new items, a summary built from the total and win
 * counts, and the nickname. After binding, the cell's right margin is recomputed from the screen
 * width. Five cells of fixed width plus a fixed inset are taken from the screen width, and the
 * remainder is split into five equal gaps.
 */
package com.meltetor.sports.sdty2.view.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.base.ScreenUtils;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.model.entity.ProphecyListBean;

import java.util.List;

public class MaterialDetailHotExpertAdapter extends BaseQuickAdapter<ProphecyListBean.RankingBean, BaseViewHolder> {

    public MaterialDetailHotExpertAdapter(@Nullable List<ProphecyListBean.RankingBean> data) {
        super(R.layout.oif, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProphecyListBean.RankingBean item, int i) {
        ImageView icon = helper.itemView.findViewById(R.id.aP);
        TextView point = helper.itemView.findViewById(R.id.f9g);
        TextView info = helper.itemView.findViewById(R.id.oF2);
        TextView name = helper.itemView.findViewById(R.id.q4);

        //预测专家
        icon.setBackground(mContext.getResources().getDrawable(R.drawable.ouf));
        // The background is set first so the drawable sits behind whatever the image loader later
        // places in the view.
        ImgLoadUtil.loadImage(mContext, item.getHeadImgUrl(), icon);
        if (item.getNewCount() > 0) {
            point.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space reserved, so cells with and without
            // new items keep the same layout.
            point.setVisibility(View.INVISIBLE);
        }
        info.setText(StringParser.toText(item.sumCount) + AppUtils.getString(R.string.gw) + item.winCount);
        if (TextUtils.isEmpty(info.getText())) {
            info.setVisibility(View.INVISIBLE);
        } else {
            info.setVisibility(View.VISIBLE);
        }
        name.setText(item.getNickname());

        // Example: on a 1080 px screen at 3x density, dp_60 is 180 px and dp_12 is 36 px. That
        // gives 1080 - 900 - 36 = 144, and 144 / 5 = 28.8, which becomes a 28 px margin after the
        // int cast.
        float mWidth = ScreenUtils.getScreenWidth() - mContext.getResources().getDimension(R.dimen.dp_60) * 5 - mContext.getResources().getDimension(R.dimen.dp_12);
        float iconMargin = (mWidth * 1.0f) / 5;

        // The check guards the cast, so a cell whose parent supplies other layout params keeps its
        // margin unchanged.
        if (helper.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams iconLayoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            iconLayoutParams.rightMargin = (int) iconMargin;
            helper.itemView.setLayoutParams(iconLayoutParams);
        }
    }
}
