package com.meltetor.sports.sdty.ui.detail.fragment;

import android.content.Context;

import com.meltetor.sports.common.baserx.OnRxMainListener;
import com.meltetor.sports.sdty.data.MatchIndex;
import com.meltetor.sports.sdty.ui.match.score.adapter.IndexSubAdapter;

import java.util.List;

/** What one odds type of the index tab shows and which companies it keeps. */
public interface IndexSubStrategy {
    String getTitle();

    IndexSubAdapter createAdapter(Context context, int type);

    void callbackResult(List<MatchIndex> results, OnRxMainListener<List<MatchIndex>> callback);

    List<MatchIndex> filterValid(List<MatchIndex> origin);
}
