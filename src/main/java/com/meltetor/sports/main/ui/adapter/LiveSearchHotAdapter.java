/*
 * Reuses the history keyword row and its binding, then restyles the keyword text with a skin-aware
 * colour and a different background.
 */
package com.meltetor.sports.main.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.data.live.data.entity.LiveSearchPopular;
import com.meltetor.sports.main.R;

import java.util.List;

public class LiveSearchHotAdapter extends LiveSearchHistoryAdapter {

    public LiveSearchHotAdapter(List<LiveSearchPopular> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveSearchPopular item, int position) {
        super.convert(helper, item, position);
        TextView tv = helper.getView(R.id.lNp);
        // The colour is resolved through SkinCompatResources on each bind, so the current skin's
        // value for the resource is applied.
        helper.setTextColor(R.id.lNp, SkinCompatResources.getColor(mContext, R.color.skin_B6BFCE_66FFFFFF));
        helper.setBackgroundRes(R.id.lNp, R.drawable.oom);
    }
}
