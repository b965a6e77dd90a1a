/*
 * Loads one match's odds into GsIndexAdapter and uses a single state text for empty or failed
 * loads. The match id from the arguments drives initData, which calls loadMatch. The view model
 * then publishes matchData, which goes to the adapter as match info, and indexData, which becomes
 * the rows. Both streams write stateText through showState, so the last message written is the one
 * shown.
 */
package com.meltetor.sports.main.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.data.live.data.entity.DetailsIndexItem;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.ui.adapter.GsIndexAdapter;
import com.meltetor.sports.main.vm.GsVM;
import com.meltetor.sports.sdty.data.MatchItemBean;

import java.util.List;

/**
 * The guessing page of a live room: the odds rows of the room's match (GsIndexAdapter). Tapping
 * an odds cell posts KEY_GS_BT, on which the room opens the bet form.
 */
public class GsFragment extends BaseFragment {
    private String matchId;
    private GsVM viewModel;
    private GsIndexAdapter adapter;
    private TextView stateText;

    public static GsFragment newInstance(String matchId) {
        GsFragment fragment = new GsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("match_id", matchId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gs;
    }

    @Override
    protected void initVM() {
        super.initVM();
        Bundle args = getArguments();
        if (args != null) {
            // Stays null when there are no arguments, and initData treats that as having no odds.
            matchId = args.getString("match_id");
        }
        viewModel = getViewModel(GsVM.class);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findView(R.id.rv_gs_index);
        stateText = findView(R.id.tv_gs_state);
        adapter = new GsIndexAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        viewModel.matchData.observe(getViewLifecycleOwner(), new LiveDataObserver<MatchItemBean>() {
            @Override
            public void onSuccess(MatchItemBean data) {
                // Only the adapter is updated, so the state text keeps its last value.
                adapter.setMatchItem(data);
            }

            @Override
            public void onFailed(int code, String message) {
                showState(message);
            }
        });
        viewModel.indexData.observe(getViewLifecycleOwner(), new LiveDataObserver<List<DetailsIndexItem>>() {
            @Override
            public void onSuccess(List<DetailsIndexItem> data) {
                adapter.setNewData(data);
                // A null or empty list shows the no-odds text; any rows hide the state view by
                // passing null.
                showState(data == null || data.isEmpty() ? getString(R.string.gs_no_odds) : null);
            }

            @Override
            public void onFailed(int code, String message) {
                showState(message);
            }
        });
    }

    @Override
    protected void initData() {
        // With no match id nothing is requested, and the page stays on the no-odds text.
        if (TextUtils.isEmpty(matchId)) {
            showState(getString(R.string.gs_no_odds));
            return;
        }
        viewModel.loadMatch(matchId);
    }

    /**
     * Null or empty text hides the view with GONE and any other text shows it; for example,
     * showState(null) after rows arrive removes an earlier error.
     */
    private void showState(String text) {
        stateText.setText(text);
        stateText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
