/*
 * Shows a tournament's schedule through the refreshable list of BaseRecyclerViewFragment rather
 * than the e-sports list bases. refreshData asks MatchDataVM for the whole schedule by game and
 * league id. The observer set in initAfterData hides loading, ends the refresh, and shows the
 * rows, the empty page or the error page. Taps on match rows go to
 * CompetetionTeamMatchFragment.openMatch, so the same game codes pick the match page.
 */
package com.meltetor.sports.sdty3.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ErrorUtil;
import com.meltetor.sports.sdty3.base.BaseRecyclerViewFragment;
import com.meltetor.sports.sdty3.model.TournamentMatchListBean;
import com.meltetor.sports.sdty3.ui.adapter.TournamentMatchListAdapter;
import com.meltetor.sports.sdty3.vm.MatchDataVM;

import java.util.List;

/** A tournament's schedule: day and stage headers with their matches; a tap opens the match page of its game. */
public class TournamentMatchListFragment extends BaseRecyclerViewFragment {
    private int sportId;
    private String leagueId;
    private MatchDataVM viewModel;

    public static TournamentMatchListFragment newInstance(int sportId, String leagueId) {
        Bundle args = new Bundle();
        args.putInt("sportId", sportId);
        args.putString("leagueId", leagueId);
        TournamentMatchListFragment fragment = new TournamentMatchListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        sportId = args.getInt("sportId");
        // Without a league id argument, leagueId becomes the empty string.
        leagueId = args.getString("leagueId", "");
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MatchDataVM.class);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new TournamentMatchListAdapter(getContext());
    }

    @Override
    protected void initAfterData() {
        viewModel.tournamentMatches.observe(this, new LiveDataObserver<List<TournamentMatchListBean>>() {
            @Override
            public void onSuccess(List<TournamentMatchListBean> data) {
                hidePageLoading();
                // The refresh is ended on both success and failure, so the pull-to-refresh state
                // finishes either way.
                finishRefresh();
                adapter.setNewData(data);
                if (data == null || data.isEmpty()) {
                    showPageEmpty();
                }
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                // On failure the adapter is not cleared, so rows from an earlier answer stay in
                // it.
                hidePageLoading();
                finishRefresh();
                showPageError(ErrorUtil.getMessage(msg));
            }
        });
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        // Only items of itemType 0 open a match, and other item types ignore the tap.
        if (item instanceof TournamentMatchListBean && ((TournamentMatchListBean) item).itemType == 0) {
            CompetetionTeamMatchFragment.openMatch(getContext(), sportId, ((TournamentMatchListBean) item).matchId);
        }
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected void refreshData() {
        // The whole schedule comes in one request, and loadMoreData does nothing, so there is no
        // paging.
        viewModel.loadTournamentMatches(sportId, leagueId);
    }

    @Override
    protected void loadMoreData() {
    }

    @Override
    protected void onRetry() {
        // Retry shows the page loading state first, because the observer hides it on either
        // answer.
        showPageLoading();
        refreshData();
    }

    @Override
    protected void observeEvent() {
    }
}
