/*
 * Binds one statistic row: the left and right values with their units, the statistic name, and two
 * bars that are each 4dp high. Together the two bars span half of the screen width minus 30dp, and
 * each bar's share of that width is proportional to its value.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.meltetor.sports.base.ScreenUtils;
import com.meltetor.sports.baselib.api.entity.TennisMatchStatisticsUD;
import com.meltetor.sports.sdty.R;

import java.util.ArrayList;

public class TennisMatchStatisticsAdapter extends BaseQuickAdapter<TennisMatchStatisticsUD, BaseViewHolder> {
	public TennisMatchStatisticsAdapter() {
		super(R.layout.oaz, new ArrayList<>());
	}

	@Override
	protected void convert(BaseViewHolder holder, TennisMatchStatisticsUD item, int position) {
		((TextView) holder.getView(R.id.h14)).setText(item.getLeft() + item.getLeftUnit());
		((TextView) holder.getView(R.id.oNy)).setText(item.getRight() + item.getRightUnit());
		((TextView) holder.getView(R.id.q4)).setText(item.getName());
		// For example, on a 1080px screen at 3x density, 30dp is 90px, which gives (1080 - 90) / 2
		// = 495px.
		int width = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dp2px(30.0F)) / 2;
		if (item.getLeft() + item.getRight() != 0) {
			{
				// The value is multiplied before dividing so the integer result keeps its
				// precision; left 3, right 1 and width 495 give 1485 / 4 = 371, and the right bar
				// gets 123, so truncation can leave the two bars a pixel short.
				int ps = item.getLeft() * width / (item.getLeft() + item.getRight());
				holder.getView(R.id.qBj).setLayoutParams(new LinearLayout.LayoutParams(ps, DensityUtil.dp2px(4.0F)));
			}
			{
				int ps = item.getRight() * width / (item.getLeft() + item.getRight());
				holder.getView(R.id.qBn).setLayoutParams(new LinearLayout.LayoutParams(ps, DensityUtil.dp2px(4.0F)));
			}
		} else {
			// When both values are 0, the division is skipped and both bars get zero width.
			holder.getView(R.id.qBj).setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dp2px(4.0F)));
			holder.getView(R.id.qBn).setLayoutParams(new LinearLayout.LayoutParams(0, DensityUtil.dp2px(4.0F)));
		}
	}
}
