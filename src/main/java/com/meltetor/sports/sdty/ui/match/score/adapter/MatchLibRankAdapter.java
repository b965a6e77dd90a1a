/*
 * Binds a ranking list with four row types. Types 1 and 2 are header rows whose sortable column
 * labels are rebuilt as TextOrderView children on each bind. Type 3 rows show one team's index,
 * logo, name and three values, and a tap opens the team detail route. Type 4 is a footer note
 * whose text comes from getRankingName, so setRankingName should be called before rows bind.
 * funClick is set only by the three-argument constructor and is handed to the type 1 header labels
 * when source is not 1.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.api.data.MatchLibRankDataModel;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.widget.TextOrderView;
import com.meltetor.sports.sdty.ui.match.score.activity.PrivateChatActivity;

import java.util.List;

import kotlin.jvm.functions.Function2;

public class MatchLibRankAdapter extends BaseMultiItemQuickAdapter<MatchLibRankDataModel, BaseViewHolder> {
	/**
	 * Starts empty, so getRankingName returns just "的排名" until a name is set.
	 */
	private String rankingName = "";

	/**
	 * When 1, type 1 header labels are drawn in state 0 and get no click listener.
	 */
	int source;
	/**
	 * Stays null when the two-argument constructor is used, and is then handed as null to header
	 * labels.
	 */
	Function2<Integer, Integer, Integer> funClick;

	/**
	 * Both constructors register the same four item types against their layouts. They differ only
	 * in whether funClick is set.
	 */
	public MatchLibRankAdapter(@Nullable List<MatchLibRankDataModel> data, int source) {
		super(data);
		addItemType(1, R.layout.oap);
		addItemType(2, R.layout.oa4);
		addItemType(3, R.layout.oag);
		addItemType(4, R.layout.oao);
		this.source = source;
	}

	/**
	 * Appends "的排名" unless the name already contains "排名". For example, "进球" becomes "进球的排名",
	 * while "FIFA排名" is returned unchanged.
	 */
	public String getRankingName() {
		if (TextUtils.isEmpty(rankingName) || !rankingName.contains("排名")) {
			return rankingName + "的排名";
		}else {
			return rankingName;
		}
	}

	public void setRankingName(String rankingName) {
		this.rankingName = rankingName;
	}

	public MatchLibRankAdapter(@Nullable List<MatchLibRankDataModel> data, int source, Function2<Integer, Integer, Integer> funClick) {
		super(data);
		addItemType(1, R.layout.oap);
		addItemType(2, R.layout.oa4);
		addItemType(3, R.layout.oag);
		addItemType(4, R.layout.oao);
		this.source = source;
		this.funClick = funClick;
	}

	@Override
	protected void convert(BaseViewHolder holder, final MatchLibRankDataModel item, int position) {
		// Type 3 is a single team row in the ranking.
		if (item.getItemType() == 3) {
			//排行榜球队数据
			ImgLoadUtil.loadPlain(mContext, item.getLogo(), (ImageView) holder.itemView.findViewById(R.id.s2));
			((TextView) holder.itemView.findViewById(R.id.q4)).setText(item.getName());
			((TextView) holder.itemView.findViewById(R.id.qOb)).setText(item.getIndex() + "");

			((TextView) holder.itemView.findViewById(R.id.h2h)).setText(item.getValue1());
			((TextView) holder.itemView.findViewById(R.id.h2)).setText(item.getValue2());
			((TextView) holder.itemView.findViewById(R.id.h20)).setText(item.getValue3());

			// value3Color is a color resource id. When it is null, the text falls back to
			// color_666666.
			if (item.getValue3Color() != null) {
				((TextView) holder.itemView.findViewById(R.id.h20)).setTextColor(mContext.getResources().getColor(item.getValue3Color()));
			} else {
				((TextView) holder.itemView.findViewById(R.id.h20)).setTextColor(mContext.getResources().getColor(R.color.color_666666));

			}

			((LinearLayout) holder.itemView.findViewById(R.id.h20).getParent()).setBackgroundColor(SkinCompatResources.getColor(mContext, position % 2 == 1 ? R.color.skin_ffffff_0affffff : R.color.skin_fcfbfa_14ffffff));
			// The line above alternates the row background by position parity, with odd positions
			// using skin_ffffff_0affffff. Tapping qOs routes to team detail with this row's
			// sportId and teamId.
			holder.getView(R.id.qOs).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity").withString("sportId", item.getSportId()).withString("teamId", item.getTeamId()).navigation(mContext);
				}
			});
		}
		// Type 4 is the footer row.
		if (item.getItemType() == 4) {
			// On page index 1 a fixed value-unit note is shown and tXp is made INVISIBLE, which
			// keeps its space in the layout.
			if (item.getPageIndex() == 1) {
				((TextView) holder.itemView.findViewById(R.id.tTy)).setText("身价单位为欧元，M=百万欧元、B=十亿欧元");
				((TextView) holder.itemView.findViewById(R.id.tXp)).setVisibility(View.INVISIBLE);
			} else {
				// The ranking name is inserted here, giving a gray sentence followed by "完整排名" in
				// blue once Html.fromHtml parses the font tags.
				String foot = "#为" + "球队在" + getRankingName() + "，点击查看";
				// This local shadows the source field for the rest of this block.
				String source = "<font color=\"#959db0\">" + foot + "</font>" + "<font color=\"#67B6FF\">完整排名</font>";
				((TextView) holder.itemView.findViewById(R.id.tTy)).setText(Html.fromHtml(source));
				((TextView) holder.itemView.findViewById(R.id.tXp)).setVisibility(View.VISIBLE);
				((TextView) holder.itemView.findViewById(R.id.tXp)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An isCountry value of 1 selects fifaType; any other value selects
						// regionType.
						int type = item.getIsCountry() == 1 ? PrivateChatActivity.RankType.fifaType : PrivateChatActivity.RankType.regionType;
						ARouter.getInstance().build("/SCORE/PrivateChatActivity").withInt("type", type).navigation(mContext);
					}
				});

			}
		}

		// Stays null for types 3 and 4; it is only read inside the type 1 or 2 branch below.
		String[] orderContent = null;
		if (item.getItemType() == 2) {
			orderContent = new String[]{"积分", "上期积分", "排名变动"};
		}
		if (item.getItemType() == 1) {
			orderContent = new String[]{"球员数", "总身价", "平均身价"};
		}

		if (item.getItemType() == 1 || item.getItemType() == 2) {
			LinearLayout linearLayout = holder.getView(R.id.mWm);
			// Recycled holders keep their old labels, so they are cleared first or labels would
			// pile up on every rebind.
			linearLayout.removeAllViews();
			// Each label is 83/375 of the screen width. Multiplying before dividing keeps
			// precision: for a 1080 px screen, 1080*83/375 gives 239.
			int screenWeigh = DisplayUtil.getScreenWidth(mContext) * 83 / 375;
			for (int j = 0; j < orderContent.length; j++) {
				TextOrderView textView = new TextOrderView(mContext);
				textView.setItemWidth(screenWeigh);
				textView.setIndex(j);
				textView.setText(orderContent[j]);
				// Type 2 headers, and any header when source is 1, show state 0 with no listener.
				// Otherwise the column at statausIndex shows statausValue and every other column
				// shows state 1.
				if (source == 1 || item.getItemType() == 2) {
					textView.setStatue(0);
				} else {
					if (item.getStatausIndex() == j) {
						textView.setStatue(item.getStatausValue());
					} else {
						textView.setStatue(1);
					}
					textView.setOrderClickListener(funClick);
				}
				// Applies the width, index, text and state set above before the label is added.
				textView.refresh();
				linearLayout.addView(textView);
			}
		}
	}
}
