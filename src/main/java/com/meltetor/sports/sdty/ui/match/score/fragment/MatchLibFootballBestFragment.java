/*
 * Loads a season's statistic categories into the left list, then selects the first and loads the
 * players ranked by it into the right list. The season comes from the host StreamQualityActivity
 * at start and from KEY_MATCH_LIB_SEASON_SELECT events later, and each change reruns initData,
 * which empties the rankings first. Both requests are built by params() from seasonId and the
 * sportType argument. The ranking request is tracked on its own so that a newer pick cancels the
 * older one. Every subscription is disposed when the view goes, and one status text shows the
 * empty or error message over the lists.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.api.data.MatchLibBest;
import com.meltetor.sports.baselib.api.data.MatchLibSeason;
import com.meltetor.sports.baselib.api.data.TeamArchive;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.activity.StreamQualityActivity;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibTeamArchiveRcvAdapter;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibTeamRcvAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The best players of a league's season: the statistics (goals, assists...) on the left, and for
 * the one picked the players ranked by it on the right. A season picked on the screen reloads it.
 */
public class MatchLibFootballBestFragment extends BaseRefreshFragment {

    public static final String PATH_STATS = "";
    public static final String PATH = "";

    /**
     * Holds the statistics request and the current ranking request, so onDestroyView can dispose
     * both with one clear().
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final BaseHttpApi httpApi = new BaseHttpApi();
    /**
     * The same list object is given to statAdapter and refilled in place, so the position
     * selectStat receives indexes the list the user sees.
     */
    private final List<TeamArchive> stats = new ArrayList<>();
    private MatchLibTeamArchiveRcvAdapter statAdapter;
    private BaseQuickAdapter<MatchLibBest, BaseViewHolder> bestAdapter;
    private TextView statusText;
    private String seasonId;
    /**
     * The ranking request in flight, or the last one made; CompositeDisposable.remove disposes it,
     * so an older answer can no longer reach bestAdapter.
     */
    private Disposable bestDisposable;

    /**
     * The sport type is kept in the arguments, where params() reads it back with 1 as the default.
     */
    public static MatchLibFootballBestFragment newInstance(int sportType) {
        MatchLibFootballBestFragment fragment = new MatchLibFootballBestFragment();
        Bundle args = new Bundle();
        args.putInt("sportType", sportType);
        fragment.setArguments(args);
        return fragment;
    }

    /** The ranked players' adapter of the sport. */
    protected BaseQuickAdapter<MatchLibBest, BaseViewHolder> createBestAdapter() {
        return new MatchLibTeamRcvAdapter(getContext(), new ArrayList<>(), 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sdty_fragment_side_table;
    }

    @Override
    protected void getIntentData() {
        // Under any other host seasonId stays null, and requests carry a null seasonId until a
        // season event sets one.
        if (getActivity() instanceof StreamQualityActivity) {
            seasonId = ((StreamQualityActivity) getActivity()).getSeasonId();
        }
    }

    @Override
    protected void initView() {
        statusText = findView(R.id.sdty_status);
        statAdapter = new MatchLibTeamArchiveRcvAdapter(stats);
        bestAdapter = createBestAdapter();
        // The adapters are passed in a fixed order: the statistics first, the ranked players
        // second.
        MatchLibTeamDetailPlayersFragment.setAdapters(this, MatchLibTeamDetailPlayersFragment.SIDE_TABLE, Arrays.asList(statAdapter, bestAdapter));
    }

    @Override
    protected void bindEvent() {
        statAdapter.setOnTeamItemClickListener(this::selectStat);
        // The fragment is the lifecycle owner, so events are delivered only while it is active; a
        // null season or an empty id is ignored and the current season stays.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, season -> {
            if (season != null && !TextUtils.isEmpty(season.getSeasonId())) {
                seasonId = season.getSeasonId();
                initData();
            }
        });
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("seasonId", seasonId);
        // Falls back to 1 both when there are no arguments and when the key is absent.
        params.put("sportType", getArguments() == null ? 1 : getArguments().getInt("sportType", 1));
        return params;
    }

    @Override
    protected void initData() {
        // Disposes a ranking request still pending for the previous season, so its answer cannot
        // fill the list just emptied.
        if (bestDisposable != null) disposables.remove(bestDisposable);
        bestAdapter.setNewData(null); // a refused or empty season ranks none of the last season's players
        // On success the statistics replace the old ones in place, and the first is selected,
        // which starts its ranking request; rankings therefore always follow a statistics answer.
        disposables.add(httpApi.queryEntityList(true, params(), PATH_STATS, TeamArchive.class).subscribe(list -> {
            stats.clear();
            stats.addAll(list);
            statAdapter.setNewData(stats);
            if (stats.isEmpty()) {
                showStatus(getString(R.string.sdty_no_data));
            } else {
                // With three statistics, index 0 is marked selected, indexes 1 and 2 are unmarked,
                // and the ranking of the first is requested.
                selectStat(0);
            }
        }, (OnError) e -> {
            statAdapter.setNewData(null); // nor its statistics
            showStatus(e.getErrorMsg());
        }));
    }

    /** Marks the statistic picked and asks for its ranking. */
    private void selectStat(int position) {
        // Exactly one statistic ends up selected; position must lie inside stats, otherwise
        // stats.get throws.
        for (int i = 0; i < stats.size(); i++) {
            stats.get(i).setSelectEnable(i == position);
        }
        statAdapter.notifyDataSetChanged();
        // params() builds a new map on every call, so adding statName here leaves the map used for
        // the statistics request unchanged.
        Map<String, Object> params = params();
        params.put("statName", stats.get(position).getStatName());
        if (bestDisposable != null) disposables.remove(bestDisposable);
        bestDisposable = httpApi.queryEntityList(true, params, PATH, MatchLibBest.class).subscribe(list -> {
            // Hides any message left by an earlier empty answer or error.
            statusText.setVisibility(View.GONE);
            bestAdapter.setNewData(list);
        }, (OnError) e -> {
            // An error empties only the right list; the statistics stay, so another one can still
            // be picked.
            bestAdapter.setNewData(new ArrayList<>());
            showStatus(e.getErrorMsg());
        });
        disposables.add(bestDisposable);
    }

    private void showStatus(String text) {
        statusText.setText(text);
        statusText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Disposes every request before the views go, so no late answer touches a detached adapter
        // or status text.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    protected void processClick(View v) {
    }
}
