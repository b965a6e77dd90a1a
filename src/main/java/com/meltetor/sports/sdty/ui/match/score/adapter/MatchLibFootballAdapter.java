package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.MatchLibFootballBean;

import java.util.ArrayList;

public class MatchLibFootballAdapter extends BaseQuickAdapter<MatchLibFootballBean, BaseViewHolder> {

    public MatchLibFootballAdapter(Context context) {
        // No layout id is passed, and the context is not kept.
        super(new ArrayList<>());
    }

    /**
     * Binds nothing, so rows stay as inflated.
     */
    @Override
    protected void convert(BaseViewHolder helper, MatchLibFootballBean item, int position) {

    }
}
