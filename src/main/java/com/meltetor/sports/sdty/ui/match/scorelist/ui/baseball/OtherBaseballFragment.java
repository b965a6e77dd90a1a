/*
 * Shows either upcoming or finished baseball matches, depending on getLeagueId2(). A value of 2
 * gives the schedule mode and 3 the results mode, which also set the page type, the initial date
 * index and the date picker mode. A lazily created FilterHeaderView offers a date strip and a date
 * picker. Picking a date resets the filters, stores the date in selectedDate and
 * MatchHomeDataManager, clears the list and reloads. Loaded schedules are converted on a new
 * thread in loadScheduleData and shown on the main thread.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.baseball;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.dao.DatabaseManager;
import com.meltetor.sports.baselib.data.match.MatchFilterConfig;
import com.meltetor.sports.baselib.data.response.MatchScheduleTodayResponse;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.baselib.utils.Utils;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.widget.FilterHeaderView;
import com.meltetor.sports.sdty.common.MatchFilterConstants;
import com.meltetor.sports.sdty.ui.match.manager.MatchHomeDataManager;
import com.meltetor.sports.sdty.ui.match.manager.ScoreDataManager;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.RefreshType;
import com.meltetor.sports.sdty.ui.match.scorelist.vm.ScoreListUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 棒球赛程、赛果
 */
public class OtherBaseballFragment extends BaseBaseballFragment {
	/**
	 * Created once by createHeaderView and returned by every later call.
	 */
	private FilterHeaderView filterHeader;
	/**
	 * Returned by getDateString. It is set to today in initView and must be non-null before the
	 * date click handler compares it.
	 */
	private String selectedDate;
	/**
	 * Position of the chosen date in the header strip; initView starts it at 0 in schedule mode
	 * and at dayCount - 1 in results mode.
	 */
	private int selectedDateIndex = 0;

	/**
	 * Both parameters receive the same response object from onScheduleLoaded, and the one-element
	 * array lets the database callback store its result. Mode 2 converts upcoming matches and
	 * appends unknown-status ones. Mode 3 converts finished matches through a callback and blocks
	 * this worker thread for up to 3 s on the latch. Any other mode, an error, a timeout or a null
	 * conversion yields an empty list.
	 */
	private List loadScheduleData(MatchScheduleTodayResponse result, MatchScheduleTodayResponse responseType) throws Exception {
		final List[] list = {null};
		if (getLeagueId2() == 2) {
			list[0] = ScoreDataManager.convertUpcoming(result.uncoming);
			if (list[0] != null) {
				List<MultiItemEntity> temp = ScoreDataManager.convertUnknown(responseType.unknown);
				if (temp != null) {
					list[0].addAll(temp);
				}
			}
		} else if (getLeagueId2() == 3) {
			final CountDownLatch latch = new CountDownLatch(1);
			ScoreDataManager.convertFinished(result.finished, new DatabaseManager.DatabaseCallback<List<MultiItemEntity>>() {
				@Override
				public void onSuccess(List<MultiItemEntity> l) {
					list[0] = l;
					latch.countDown();
				}

				@Override
				public void onError(Exception e) {
					latch.countDown();
				}
			});
			try {
				latch.await(3, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				// Restores the thread's interrupt flag; whatever list[0] holds at that point is
				// returned.
				Thread.currentThread().interrupt();
			}
		}
		if (list[0] == null) {
			list[0] = new ArrayList();
		}
		return list[0];
	}

	private void showLoadedData(RefreshType refreshType, List list) throws Exception {
		hidePageLoading();
		setListData(list, refreshType);
	}

	public static OtherBaseballFragment createWithIndex(int index) {
		OtherBaseballFragment fragment = new OtherBaseballFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static OtherBaseballFragment createWithIndexAndLeague(int index, int leagueId) {
		OtherBaseballFragment fragment = new OtherBaseballFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		bundle.putInt("league_id", leagueId);
		fragment.setArguments(bundle);
		fragment.tabIndex = index;
		fragment.leagueId = leagueId;
		return fragment;
	}

	@SuppressLint("CheckResult")
	@Override
	protected void onScheduleLoaded(MatchScheduleTodayResponse result, RefreshType refreshType) {
		// The mapping, including the latch wait, runs on a new thread, and the list is applied on
		// the main thread. A thrown exception only prints its stack trace and hides the loading
		// view. The Disposable returned by subscribe is not kept.
		Observable.just(result)
				.map(responseType -> loadScheduleData(result, responseType))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(list -> showLoadedData(refreshType, list), throwable -> { throwable.printStackTrace(); hidePageLoading(); });
	}

	/**
	 * Unlike GoingBaseballFragment.showMatchList, a non-empty list is appended to the adapter
	 * without clearing it. An empty list shows the loading page and starts a network load.
	 */
	protected void appendMatchList(List<MultiItemEntity> list) {
		if (list == null || list.size() == 0) {
			showPageLoading();
			loadNetData(RefreshType.LOADING);
		} else {
			getAdapter().getData().addAll(list);
			getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	protected boolean hasCachedData() {
		return false;
	}

	@Override
	protected void onCachedDataReady() {
		// Every call starts a background load and registers another observer on multiItemData.
		scoreListVM.loadMatchesInBackground(getSportType(), getLeagueId2());
		scoreListVM.multiItemData.observe(this, new LiveDataObserver<List<MultiItemEntity>>() {
			@Override
			public void onSuccess(List<MultiItemEntity> list) {
				getRefreshLayout().finishRefresh();
				appendMatchList(list);
			}
		});
	}

	public void setSelectedDate(String date) {
		// Resets the filters for this sport and page type and sets filter type 1 before the new
		// date is stored.
		MatchFilterConstants.resetFilter(getSportType(), getPageType());
		setFilterType(1);

		this.selectedDate = date;
	}

	@Override
	protected void bindEvent() {
		super.bindEvent();

		// createHeaderView is lazy, so these repeated calls all reach the same header instance.
		if (createHeaderView() != null) {
			if (getRefreshLayout() != null) {
				getRefreshLayout().setPadding(0, 0, 0, 0);
			}

			createHeaderView().setOnDateItemClickListener(new FilterHeaderView.OnDateItemClickListener() {
				@Override
				public void onDateItemClick(FilterHeaderView.MatchDateBean date, int position) {
					selectedDateIndex = position;
					String newDate = TimeUtils.formatDate(date.getDate());
					// A different date replaces an existing filterConfig with a fresh all-matches
					// config for that date. A null filterConfig stays null.
					if (!selectedDate.equals(newDate)) {
						if (filterConfig != null) {
							filterConfig = new MatchFilterConfig(true, "", newDate, 0, "棒球-全部", new ArrayList<>());
							filterConfig.setName("棒球-全部");
						}
					}
					selectedDate = newDate;
					MatchFilterConstants.resetFilter(getSportType(), getPageType());
					setFilterType(1);

					// The date is shared through MatchHomeDataManager before the adapter is
					// cleared and a LOADING network request is made.
					MatchHomeDataManager.getInstance().setDate(selectedDate);

					if (getLeagueId2() == 2) {
					} else if (getLeagueId2() == 3) {
					}

					getAdapter().getData().clear();
					getAdapter().notifyDataSetChanged();
					showPageLoading();
					loadNetData(RefreshType.LOADING);
				}
			});

			createHeaderView().setSelectDateListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The picker opens in schedule mode only when getLeagueId2() is 2.
					boolean isSchedulePage = false;
					if (getLeagueId2() == 2) {
						isSchedulePage = true;
					} else if (getLeagueId2() == 3) {

					}
					ScoreListUtil.showDatePicker(getActivity(), isSchedulePage, new Utils.Callback<String>() {
						@Override
						public void onCall(String s) {
							// The old date is read before setSelectedDate changes it, so
							// onDateChanged gets both values. onDateChanged is called even when
							// the picked date equals the current one.
							String old = getDateString();
							if (!getDateString().equals(s)) {
								setSelectedDate(s);
							}
							ScoreListUtil.onDateChanged(getLeagueId2(), OtherBaseballFragment.this, s, old);

						}
					});
				}
			});
		}
	}

	@Override
	protected void initView() {
		super.initView();
		// selectedDate must be set before the header's date list is built, because the list is
		// built from getDateString.
		selectedDate = TimeUtils.getTodayDate();

		if (createHeaderView() != null) {
			createHeaderView().setVisibility(View.VISIBLE);
			if (getLeagueId2() == 2) {
				selectedDateIndex = 0;
			} else if (getLeagueId2() == 3) {
				// Results mode starts on the last of the dayCount dates; schedule mode starts on
				// the first.
				selectedDateIndex = ScoreListUtil.dayCount - 1;
			}
			createHeaderView().setDateList(ScoreListUtil.getDateList(getLeagueId2(), ScoreListUtil.dayCount), getDateString());
		}
	}

	@Override
	public String getDateString() {
		return selectedDate;
	}

	@Override
	public int getPageType() {
		// For example, getLeagueId2() of 3 gives 3, while 2 or any other value gives 1.
		if (getLeagueId2() == 2) {
			return 1;
		} else if (getLeagueId2() == 3) {
			return 3;
		}
		return 1;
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

	@Override
	public FilterHeaderView createHeaderView() {
		if (filterHeader == null) {
			filterHeader = new FilterHeaderView(getContext());
			filterHeader.init();
		}
		return filterHeader;
	}
}
