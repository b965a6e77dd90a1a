/*
 * Binds hot search terms into a list whose item view is itself a TextView. Each name is shortened
 * to six, the first three positions are marked as selected, and background and text colour are
 * reloaded through the skin library on every bind.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.api.data.HotSearch;
import com.meltetor.sports.baselib.utils.SubStringUtil;
import com.meltetor.sports.sdty.R;

import java.util.ArrayList;

public class MatchSearchHotAdapter extends BaseQuickAdapter<HotSearch, BaseViewHolder> {
    public MatchSearchHotAdapter() {
        super(R.layout.oeb, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearch item, int position) {
        TextView textView = (TextView) helper.itemView;
        textView.setText(SubStringUtil.truncate(item.getName(), 6));
        // Only positions 0, 1 and 2 are selected. A selector drawable or colour can style the top
        // three that way, and resetting the flag to false stops a recycled view from keeping it.
        textView.setSelected(position < 3);
        // These are read on every bind, so rows rebound after a skin change pick up the new
        // resources.
        textView.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.oom));
        textView.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_B6BFCE_66FFFFFF));

    }

}
