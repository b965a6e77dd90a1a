/*
 * Binds lineup player rows using the same oco and oc4 layouts as the data left adapter. Type 1
 * rows are left as inflated. Other rows show shirt number, picture, the cnName value and an
 * age/position line. Tapping a player row opens LMulGuestActivity with the flag false.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.LineupPlayer;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.basketball.LMulGuestActivity;

import java.util.List;

public class MatchLibTeamDetailLineupLeftAdapter extends BaseMultiItemQuickAdapter<LineupPlayer, BaseViewHolder> {
	public MatchLibTeamDetailLineupLeftAdapter(@Nullable List<LineupPlayer> data) {
		super(data);
		addItemType(1, R.layout.oco);
		addItemType(2, R.layout.oc4);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, final LineupPlayer item, int position) {
		if (item.getItemType() != 1) {
			((TextView) helper.getView(R.id.hSg)).setText(item.getShirtNumber());
			ImgLoadUtil.loadPlain(mContext, item.getPicUrl(), ((ImageView) helper.getView(R.id.mH)));
			((TextView) helper.getView(R.id.q4)).setText(item.getCnName());
			// A null age shows "-岁". The position is appended whenever it is non-null, so age 22
			// with position "" gives "22岁、".
			String content = item.getAge() == null ? "-岁" : item.getAge() + "岁";
			if (item.getPosition() != null) {
				content += "、" + item.getPosition();
			}
			
			((TextView) helper.getView(R.id.m0u)).setText(content);
			helper.itemView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Unlike the data left and basketball adapters, this passes false as the third
					// argument.
					LMulGuestActivity.start(mContext,String.valueOf(item.getPlayerId()), false);
				}
			});

		}
	}
}
