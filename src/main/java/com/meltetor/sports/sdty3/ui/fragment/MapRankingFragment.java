/*
 * Shows a league's map ranking list. newInstance stores the league id in the arguments,
 * getIntentData reads it back, initVM obtains RankingVM, and initData asks it to load rankings for
 * that id. initAfterData observes the view model's mapRankings LiveData: an error, a null list or
 * an empty list switches to the placeholder's empty state, and any other result goes to
 * showRanking, which fills the RecyclerView. The header row is inflated once and kept, and its two
 * column titles are rewritten on every update.
 */
package com.meltetor.sports.sdty3.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.base.BaseESportsFragment;
import com.meltetor.sports.sdty3.model.MapRankingBean;
import com.meltetor.sports.sdty3.ui.adapter.MapRandingRcvAdapter;
import com.meltetor.sports.sdty3.vm.RankingVM;

import java.util.List;

public class MapRankingFragment extends BaseESportsFragment {
    private RecyclerView recyclerView;
    private MapRandingRcvAdapter adapter;
    private RankingVM rankingVM;
    private PlaceholderView placeholderView;
    private long leagueId;
    private View headerView;

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data and rows arrive only through showRanking, so the list
        // stays blank until the first successful load.
        adapter = new MapRandingRcvAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    public static MapRankingFragment newInstance(long leagueId) {
        Bundle args = new Bundle();
        args.putLong("leagueId", leagueId);
        MapRankingFragment fragment = new MapRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showRanking(List<MapRankingBean> list) {

        // headerView doubles as the marker that the header was already added, so later successful
        // loads reuse the same header instead of stacking another one on each update.
        if (headerView == null) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout.o1b, null);
            adapter.addHeaderView(headerView);
        }
        adapter.setNewData(list);

        if (headerView != null) {
            // Column headers for the CT and T sides share the same suffix text
            ((TextView) headerView.findViewById(R.id.lSf)).setText("CT" + StringChartEncrypt.columnSuffix);
            ((TextView) headerView.findViewById(R.id.lSb)).setText("T" + StringChartEncrypt.columnSuffix);
        }
    }

    @Override
    protected void initAfterData() {
        rankingVM.mapRankings.observe(this, new LiveDataObserver<List<MapRankingBean>>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                super.onError(code, msg);
                // An error ends in the same empty page as an empty result, but it shows this fixed
                // text rather than the msg from the failed call.
                showPageEmpty("暂无数据");
            }

            @Override
            public void onSuccess(List<MapRankingBean> res) {
                if (res == null || res.size() == 0) {
                    showPageEmpty();
                } else {
                    showRanking(res);
                }

            }
        });
    }


    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Reads the id stored by newInstance; Bundle.getLong falls back to 0 when the key is
        // absent.
        leagueId = getArguments().getLong("leagueId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.onq;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }


    @Override
    protected void initData() {
        // Needs rankingVM from initVM and leagueId from getIntentData to be set before this runs.
        rankingVM.loadMapRankings(leagueId);
    }

    @Override
    protected void initVM() {
        rankingVM = getViewModel(RankingVM.class);
    }

    @Override
    protected void initView() {
        // The field must be assigned here because getPlaceholderView returns it for the empty-page
        // calls in initAfterData.
        placeholderView = findView(R.id.hTs);
        recyclerView = findView(R.id.hJx);
        setupRecyclerView();
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void observeEvent() {

    }
}
