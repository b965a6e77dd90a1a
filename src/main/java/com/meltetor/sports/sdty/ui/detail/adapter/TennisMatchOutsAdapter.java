/*
 * Binds one tennis event row per item. It writes the home and away scores, marks whichever side is
 * serving, and fills up to eleven point cells in a home row and an away row. For each point, the
 * side that is ahead gets one skin style and the other side gets a second style; a level point
 * gives both cells the second style. The adapter starts with an empty list, and the list library
 * calls convert for each row it binds.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.api.data.TennisMatchEventBean;
import com.meltetor.sports.sdty.R;

import java.util.ArrayList;

public class TennisMatchOutsAdapter extends BaseQuickAdapter<TennisMatchEventBean, BaseViewHolder> {
	public TennisMatchOutsAdapter() {
		super(R.layout.oae, new ArrayList<>());
	}

	@Override
	protected void convert(BaseViewHolder holder, TennisMatchEventBean item, int position) {
		((TextView) holder.getView(R.id.qBv)).setText(item.getScore().getHomeScore() + "");
		((TextView) holder.getView(R.id.qB4)).setText(item.getScore().getAwayScore() + "");
		// Both serving markers are hidden first because holders are reused between rows; a serving
		// value other than 1 or 2 leaves both hidden.
		holder.getView(R.id.qBg).setVisibility(View.INVISIBLE);
		holder.getView(R.id.qBp).setVisibility(View.INVISIBLE);
		if (item.getScore().getServing() == 1) {
			holder.getView(R.id.qBg).setVisibility(View.VISIBLE);
		} else if (item.getScore().getServing() == 2) {
			holder.getView(R.id.qBp).setVisibility(View.VISIBLE);
		}

		// Point cells start at child index 2 of each row, so each row needs at least 13 children
		// for the loop's getChildAt casts to succeed.
		LinearLayout homeRow = holder.getView(R.id.fI2);
		LinearLayout awayRow = holder.getView(R.id.qBo);
		// Only the first 11 entries of getPoints are drawn; any later entries are ignored.
		for (int i = 0; i < 11; i++) {
			if (item.getPoints().size() > i) {
				String homeScore = item.getPoints().get(i).getHomePoint();
				String awayScore = item.getPoints().get(i).getAwayPoint();

				((TextView) homeRow.getChildAt(i + 2)).setText(homeScore);
				((TextView) awayRow.getChildAt(i + 2)).setText(awayScore);

				// 1: home ahead, 2: away ahead, 3: level
				int scoreType = 3;
				// "A" counts as ahead of any other value, and two "A" values stay level; any other
				// pair is compared as integers, e.g. "40" vs "15" gives 1, and a non-numeric value
				// other than "A" throws NumberFormatException.
				if (!homeScore.equals("A") && !awayScore.equals("A")) {
					if (Integer.parseInt(homeScore) > Integer.parseInt(awayScore)) {
						scoreType = 1;
					} else if (Integer.parseInt(homeScore) < Integer.parseInt(awayScore)) {
						scoreType = 2;
					}
				} else if (homeScore.equals("A") && !awayScore.equals("A")) {
					scoreType = 1;
				} else if (!homeScore.equals("A") && awayScore.equals("A")) {
					scoreType = 2;
				}
				if (scoreType == 1) {
					TextView homeView = (TextView) homeRow.getChildAt(i + 2);
					TextView awayView = (TextView) awayRow.getChildAt(i + 2);
					SkinCompatResources.setTextStyleAndColor(homeView, R.style.skin_text_333333_e6ffffff, R.color.skin_333333_e6ffffff);
					SkinCompatResources.setTextStyleAndColor(awayView, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
				} else if (scoreType == 2) {
					TextView homeView = (TextView) homeRow.getChildAt(i + 2);
					TextView awayView = (TextView) awayRow.getChildAt(i + 2);
					SkinCompatResources.setTextStyleAndColor(awayView, R.style.skin_text_333333_e6ffffff, R.color.skin_333333_e6ffffff);
					SkinCompatResources.setTextStyleAndColor(homeView, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
				} else {
					TextView homeView = (TextView) homeRow.getChildAt(i + 2);
					TextView awayView = (TextView) awayRow.getChildAt(i + 2);
					SkinCompatResources.setTextStyleAndColor(awayView, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
					SkinCompatResources.setTextStyleAndColor(homeView, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
				}
				// Used cells are made visible again because a reused holder may have hidden them
				// for a shorter point list.
				awayRow.getChildAt(i + 2).setVisibility(View.VISIBLE);
				homeRow.getChildAt(i + 2).setVisibility(View.VISIBLE);
			} else {
				// Unused cells are INVISIBLE rather than GONE, so they still keep their space in
				// the row.
				awayRow.getChildAt(i + 2).setVisibility(View.INVISIBLE);
				homeRow.getChildAt(i + 2).setVisibility(View.INVISIBLE);
			}
		}
	}
}
