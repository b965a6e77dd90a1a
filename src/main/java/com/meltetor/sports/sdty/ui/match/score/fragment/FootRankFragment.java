/*
 * Requests one league's standings by leagueId through BaseHttpApi. It then flattens the groups
 * into alternating name and table rows for IntegralScoreAdapter. A status text covers loading,
 * errors and the empty case. Subclasses reuse the view with showScores and showStatus and replace
 * the data source. Requests sit in a CompositeDisposable that is cleared when the view is
 * destroyed, so late results do not reach a destroyed view.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.api.data.ScoreData;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.adapter.IntegralScoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A league's points standings: each group under its name, one row a team with its rank, played,
 * won/drawn/lost, goals, goal difference and points, and the promotion colours.
 */
public class FootRankFragment extends BaseRefreshFragment {

    public static final String PATH = "";

    /**
     * This field is protected so subclasses can register their own subscriptions to be cleared
     * with the view.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    private IntegralScoreAdapter adapter;
    private TextView statusText;

    public static FootRankFragment newInstance(String leagueId) {
        FootRankFragment fragment = new FootRankFragment();
        Bundle args = new Bundle();
        args.putString("leagueId", leagueId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sdty_fragment_recycler;
    }

    @Override
    protected void initView() {
        // The shared layout's title is hidden on this page.
        findView(R.id.sdty_title).setVisibility(View.GONE);
        statusText = findView(R.id.sdty_status);
        RecyclerView recyclerView = findView(R.id.sdty_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new IntegralScoreAdapter(new ArrayList<>());
        adapter.setFloatTabType(1);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showStatus(getString(R.string.sdty_loading));
        Map<String, Object> params = new HashMap<>();
        // Without arguments the key is still sent, with a null value.
        params.put("leagueId", getArguments() == null ? null : getArguments().getString("leagueId"));
        // On success the list goes to showScores; on failure the error message appears in the
        // status text and the list is left as it was.
        disposables.add(new BaseHttpApi().queryEntityList(true, params, PATH, ScoreData.class)
                .subscribe(this::showScores, (OnError) e -> showStatus(e.getErrorMsg())));
    }

    /** Each group becomes its name row (type 1) and its table (type 2). */
    protected void showScores(List<ScoreData> groups) {
        List<ScoreData> rows = new ArrayList<>();
        if (groups != null) {
            for (ScoreData group : groups) {
                // This changes the received group object itself, marking it as a table row.
                group.setIndexType(2);
                // For example, groups A and B become four rows: A's name, A, B's name, B.
                rows.add(new ScoreData(group.getGroupName(), 1));
                rows.add(group);
            }
        }
        adapter.setNewData(rows);
        // Both a null and an empty result show the no-data text.
        if (rows.isEmpty()) {
            showStatus(getString(R.string.sdty_no_data));
        } else {
            statusText.setVisibility(View.GONE);
        }
    }

    protected void showStatus(String text) {
        statusText.setText(text);
        statusText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // clear rather than dispose keeps the container usable if the view is created again.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    protected void processClick(View v) {
    }
}
