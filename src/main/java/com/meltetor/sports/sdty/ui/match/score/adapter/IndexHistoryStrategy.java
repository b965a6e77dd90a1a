package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.sdty.data.IndexHistoryData;
import com.meltetor.sports.sdty.data.IndexHistoryItem;

/** What one odds type (handicap, over/under, European) shows on the same-odds history screen. */
public interface IndexHistoryStrategy {
    String getTitle();

    String getName();

    View getTitleView(Context context, ViewGroup container, int type);

    /** Win, draw and lose texts of the summary. */
    String[] getMultTV03(IndexHistoryData data);

    BaseQuickAdapter<IndexHistoryItem, BaseViewHolder> getAdapter(int type);
}
