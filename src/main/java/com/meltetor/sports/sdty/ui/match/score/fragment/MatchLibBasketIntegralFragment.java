/*
 * Swaps the parent's HTTP load for the view model. initData asks it for one group by groupId and
 * leagueId, and the observer in bindEvent sends the results to the inherited showScores or
 * showStatus. initVM must have set viewModel before bindEvent and initData use it.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;

import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibIntegralVM;

/** A basketball season stage's standings table, from MatchLibIntegralVM, shown as a league's standings are. */
public class MatchLibBasketIntegralFragment extends FootRankFragment {

    private MatchLibIntegralVM viewModel;

    public static MatchLibBasketIntegralFragment newInstance(String groupId, String leagueId) {
        MatchLibBasketIntegralFragment fragment = new MatchLibBasketIntegralFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putString("leagueId", leagueId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MatchLibIntegralVM.class);
    }

    @Override
    protected void bindEvent() {
        // The observer is bound to this fragment's lifecycle.
        viewModel.scoreListData.observe(this, result -> {
            if (result.isSuccess()) {
                showScores(result.getData());
            } else {
                // On failure the error text replaces the list area's status, and the rows are left
                // as they were.
                showStatus(result.getErrorMsg());
            }
        });
    }

    @Override
    protected void initData() {
        // Missing arguments yield null ids rather than a crash.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Unlike the parent, no loading text is shown before this request.
        viewModel.loadGroupData(args.getString("groupId"), args.getString("leagueId"), 1);
    }
}
