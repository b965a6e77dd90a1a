/*
 * Shows a team's lineup for one match: a coach header plus a list that the switch flips between
 * two lists held by FootballLineupTableVM. initData reads the side, match, team and season from
 * the arguments, starts both loads and subscribes to a periodic refresh event. Pull-to-refresh,
 * the error-page retry and that event all call presenter.loadAll(). When the player list arrives,
 * the coach header is filled and the list picked by the switch is shown, or the empty placeholder
 * if that list has nothing.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.base.event.TimeToRefreshScoreDataEvent;
import com.meltetor.sports.baselib.api.data.FootballLineupThisMatchData;
import com.meltetor.sports.baselib.api.data.FootballPlayerListBean;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.SwitchView;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.adapter.FootballLineUpThisAdapter;
import com.meltetor.sports.sdty.ui.detail.vm.FootballLineupTableVM;

import java.util.List;

/**
 * Description:阵容
 */
public class FootballLineUpTableFragment extends BaseRefreshFragment {

    /**
     * The fill-viewport flag on this container is turned on only while the empty state shows, and
     * turned off again whenever a list is rendered.
     */
    private NestedScrollView scrollView;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;

    private ImageView coachImage;
    private TextView coachNameView;
    private SwitchView switchView;
    private RecyclerView recyclerView;
    private FootballLineUpThisAdapter adapter;
    /**
     * Issues the loads and owns the lineup and player lists; the result handlers and the switch
     * read the lists back from it instead of storing them in this fragment.
     */
    private FootballLineupTableVM presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_football_lineup_table;
    }

    @Override
    protected void initVM() {
        super.initVM();
        // presenter stays null until this runs; initData, observeEvent and every reload handler
        // use it.
        presenter = getViewModel(FootballLineupTableVM.class);
    }

    @Override
    protected void initView() {
        scrollView = findView(R.id.scrollview);
        refreshLayout = findView(R.id.refreshLayout);
        placeholderView = findView(R.id.placeholderView);
        coachImage = findView(R.id.ivFootballTableCoachIcon);
        coachNameView = findView(R.id.tvFootballTableCoachName);
        switchView = findView(R.id.switchFootballTableLineUp);

        recyclerView = findView(R.id.recyclerList);
        placeholderView.setPageErrorRetryListener(this::onRetry);
        setupRefresh();
        // Only pull-to-refresh is used; loading more is off, though the result handlers still call
        // finishLoadingMore.
        setLoadMoreEnabled(false);
    }

    @Override
    protected void initData() {
        // Starts unchecked, so the first render after loading shows getHostLineup(), not
        // getPlayerList().
        switchView.setChecked(false);
        recyclerView.setVisibility(View.VISIBLE);
        adapter = new FootballLineUpThisAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);
        Bundle bundle = getArguments();
        // Without arguments no load starts, no loading page shows and the refresh event is never
        // subscribed.
        if (bundle != null) {
            boolean isHost = bundle.getBoolean("isHost");
            // Bundle.getInt returns 0 for a missing key, so an absent matchId or seasonId is sent
            // as 0.
            int matchId = bundle.getInt("matchId");
            String teamId = bundle.getString("teamId");
            int seasonId = bundle.getInt("seasonId");

            // The loading page stays until onPlayerListLoaded or onLoadError hides it.
            showPageLoading();
            presenter.setHome(isHost);
            presenter.loadLineup(matchId);
            presenter.loadPlayerList(teamId, seasonId);

            subscribeRefreshEvent();
        }
    }

    private void subscribeRefreshEvent() {
        // Observed with this fragment as lifecycle owner, so delivery follows its lifecycle; each
        // event on this key triggers a full reload.
        LiveEventBus.get("KEY_REFRESH_RATE_60S", TimeToRefreshScoreDataEvent.class).observe(this, this::onRefreshTimer);
    }

    private void onRetry(View v) {
        presenter.loadAll();
    }

    private void onRefreshTimer(TimeToRefreshScoreDataEvent event) {
        presenter.loadAll();
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        presenter.loadAll();
    }

    /**
     * Shared failure path: clears the loading and load-more states, then shows the error
     * placeholder whose retry calls onRetry.
     */
    public void onLoadError(int code, String message) {
        hidePageLoading();
        finishLoadingMore();
        showPageError(message);
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    protected void bindEvent() {
        switchView.setOnClickCheckedListener(this::updateLineupList);
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        // Only playerListData is observed here, so rendering happens when the player list arrives
        // and uses whatever lineup the VM holds at that moment.
        presenter.playerListData.observe(this, new LiveDataObserver<FootballPlayerListBean>() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);

                onLoadError(code,message);
            }

            @Override
            public void onSuccess(FootballPlayerListBean data) {
                onPlayerListLoaded(data, true);
            }
        });
    }

    /**
     * isFirstData gates the coach header update, and the observer always passes true; a null or
     * empty selected list shows the empty state with a blank description.
     */
    public void onPlayerListLoaded(FootballPlayerListBean data, boolean isFirstData) {
        if (isFirstData) {
            hidePageLoading();
            ImgLoadUtil.loadWithMipmapPlaceholder(mContext, data.coachPic, coachImage);
            coachNameView.setText(data.coachName);
        }
        finishLoadingMore();
        List<FootballLineupThisMatchData> list;
        if (switchView.isChecked()) {
            list = presenter.getPlayerList();
        } else {
            list = presenter.getHostLineup();
        }

        if (list == null || list.isEmpty()) {
            showPageEmpty("");
            return;
        }
        hidePageLoading();

        recyclerView.setVisibility(View.VISIBLE);
        // Undoes the fill-viewport set by showPageEmpty so the scroll view sizes to the list
        // again.
        scrollView.setFillViewport(false);
        adapter.setNewData(list);
    }

    /**
     * Switch handler: same selection as onPlayerListLoaded, without touching the coach header and
     * with the no_data text in the empty state. Example: checking the switch while getPlayerList()
     * is empty hides the list and shows no_data.
     */
    private void updateLineupList() {
        List<FootballLineupThisMatchData> list;
        if (switchView.isChecked()) {
            list = presenter.getPlayerList();
        } else {
            list = presenter.getHostLineup();
        }

        if (list == null || list.isEmpty()) {
            showPageEmpty(AppUtils.getStringById(R.string.no_data));
            return;
        }
        hidePageLoading();

        recyclerView.setVisibility(View.VISIBLE);
        scrollView.setFillViewport(false);
        adapter.setNewData(list);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void showPageEmpty(String emptyDesc) {
        super.showPageEmpty(emptyDesc);
        recyclerView.setVisibility(View.GONE);
        scrollView.setFillViewport(true);
    }
}
