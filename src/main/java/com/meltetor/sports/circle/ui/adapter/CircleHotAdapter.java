/*
 * Shows hot circles as items with a bold title and an icon loaded with a default placeholder. Each
 * item gets equal left and right margins so that five items share the screen width. The screen
 * width is read once in the constructor and reused for every item.
 */
package com.meltetor.sports.circle.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.meltetor.sports.base.ScreenUtils;
import com.meltetor.sports.circle.model.entity.CircleHotItemBean;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.R;

import java.util.List;

public class CircleHotAdapter extends BaseQuickAdapter<CircleHotItemBean, BaseViewHolder> {

    private int screenWidth ;
    public CircleHotAdapter(@Nullable List<CircleHotItemBean> data) {
        super(R.layout.ohd, data);
        // Stored once at construction, so a later change of screen width does not affect margins
        // for this adapter.
        screenWidth = ScreenUtils.getScreenWidth();
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleHotItemBean item, int position) {
        TextView tvTitle = helper.getView(R.id.eQ8);
        tvTitle.setText(item.circleName);
        tvTitle.getPaint().setFakeBoldText(true);
        ImgLoadUtil.loadWithDefaultPlaceholder(mContext, item.icon, (ImageView) helper.getView(R.id.eQt));

        // Spread five items evenly across the screen width
        int margin = (int) (((screenWidth - DisplayUtil.dp2px(14f)) * 1f / 5 - DensityUtil.dp2px(54f)) / 2f);
        // Worked example at density 3: screenWidth 1080, dp2px(14f)=42 and dp2px(54f)=162 give
        // ((1080-42)/5 - 162)/2 = 22.8, cut to 22 px per side. The margins are set only when the
        // item has RecyclerView.LayoutParams.
        if(helper.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)helper.itemView.getLayoutParams();
            layoutParams.rightMargin = margin;
            layoutParams.leftMargin = margin;
            helper.itemView.setLayoutParams(layoutParams);
        }
    }
}
