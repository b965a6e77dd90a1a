/*
 * Keeps the football best-players page as it is and changes only the list adapter, which it
 * supplies through createBestAdapter.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.MatchLibBest;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibBasketballTeamRcvAdapter;

import java.util.ArrayList;

/** The best players of a basketball league's season (points, rebounds, assists...), as the football page shows them. */
public class MatchLibBasketballBestFragment extends MatchLibFootballBestFragment {

    public static MatchLibBasketballBestFragment newInstance(int sportType) {
        MatchLibBasketballBestFragment fragment = new MatchLibBasketballBestFragment();
        Bundle args = new Bundle();
        // Only the sport type is placed in the arguments here.
        args.putInt("sportType", sportType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<MatchLibBest, BaseViewHolder> createBestAdapter() {
        // Each call builds a new adapter over a new empty list, and 2 and 1 are passed to it as
        // given.
        return new MatchLibBasketballTeamRcvAdapter(getContext(), new ArrayList<>(), 2, 1);
    }
}
