package com.meltetor.sports.sdty.ui.match.scorelist.ui.tennis;

import android.os.Bundle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.rxjava.RxJavaUtils;
import com.meltetor.sports.rxjava.task.RxAsyncTask;
import com.meltetor.sports.sdty.ui.match.manager.ScoreDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;

import java.util.List;

/**
 * 网球进行中
 */
public class GoingTennisFragment extends BaseTennisFragment {

	public static GoingTennisFragment newInstanceWithIndex(int index) {
		GoingTennisFragment fragment = new GoingTennisFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static GoingTennisFragment newInstanceWithLeague(int index, int leagueId) {
		GoingTennisFragment fragment = new GoingTennisFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		bundle.putInt("league_id", leagueId);
		fragment.setArguments(bundle);
		fragment.tabIndex = index;
		fragment.leagueId = leagueId;
		return fragment;
	}

	@Override
	protected void onScheduleLoaded(MatchScheduleTodayResponse result, RefreshType refreshType) {
        // The shared per-sport ScoreDataManager is updated and then read in the same background
        // step. The adapter is only touched in doInUIThread.
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(result) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse response) {
                ScoreDataManager.getInstance(getSportType()).updateData(response, refreshType);
                return ScoreDataManager.getInstance(getSportType()).getDataList();
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> multiItemEntities) {
                hidePageLoading();
                setListData(multiItemEntities, refreshType);
            }
        });
    }

	protected void showMatchList(List<MultiItemEntity> list) {
		// An empty list is treated as not loaded yet: it shows loading and requests a fresh
		// network load. A non-empty list replaces the adapter content.
		if (list == null || list.size() == 0) {
			showPageLoading();
			loadNetData(RefreshType.LOADING);
		} else {
			getAdapter().getData().clear();
			getAdapter().getData().addAll(list);
			getAdapter().notifyDataSetChanged();
			checkEmptyState();
		}
	}

	@Override
	protected boolean hasCachedData() {
		// With this false, refreshData always goes to super, so timer and manual refreshes both
		// hit the network.
		return false;
	}

	@Override
	protected void onCachedDataReady() {
        scoreListVM.loadMatchesInBackground(getSportType(), getLeagueId3());
		scoreListVM.multiItemData.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
			@Override
			public void onSuccess(List<MultiItemEntity> list) {
				markInitialized();
				getRefreshLayout().finishRefresh();
				// An empty cache result only re-checks the empty state; it does not trigger a
				// network load here.
				if (list != null && list.size() > 0) {
					showMatchList(list);
				} else {
					checkEmptyState();
				}
			}
		});
	}

	@Override
	public void refreshData(RefreshType refreshType) {
		// TIMER_LOADING always skips the cache path, even when cached data exists.
		if (hasCachedData() && isInitialized() && refreshType != RefreshType.TIMER_LOADING) {
			onCachedDataReady();
		} else {
			super.refreshData(refreshType);
		}
	}

	@Override
	public int getSportType() {
		return 5;
	}

	@Override
	public int getPageType() {
		// Page type 2 is the live list; OtherTennisFragment uses 1 or 3.
		return 2;
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;

	}
}
