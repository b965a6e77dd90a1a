package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.activity.MatchLibTeamDetailActivity;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibTeamDetailVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A team's players of one kind in the chosen seasons: a title row (type 1), then one row (type 2) a
 * player, shown by each of the page's lists (by default the players on the left and their statistics
 * in a table on the right). Pages whose table sorts on a tap of a column title give its values.
 */
public abstract class MatchLibTeamDetailPlayersFragment<T> extends BaseRefreshFragment {

    /** The lists of a side table: the players on the left, their statistics on the right. */
    static final int[] SIDE_TABLE = {R.id.sdty_left_list, R.id.sdty_right_list};

    protected MatchLibTeamDetailVM viewModel;
    protected final List<T> players = new ArrayList<>();
    protected int teamId;
    protected int sportId;
    private TextView statusText;
    private List<BaseQuickAdapter<T, BaseViewHolder>> adapters;

    /** Gives the fragment the arguments of a team detail page. */
    static <F extends Fragment> F withArguments(F fragment, int teamId, String seasonId, int sportId) {
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putString("seasonId", seasonId);
        args.putInt("sportId", sportId);
        fragment.setArguments(args);
        return fragment;
    }

    /** Gives each of the page's lists a vertical layout and its adapter. */
    static void setAdapters(BaseFragment page, int[] listIds, List<? extends RecyclerView.Adapter<?>> adapters) {
        for (int i = 0; i < listIds.length; i++) {
            RecyclerView list = page.findView(listIds[i]);
            list.setLayoutManager(new LinearLayoutManager(page.getContext()));
            list.setAdapter(adapters.get(i));
        }
    }

    /** The view model's players of the page. */
    protected abstract LiveDataWrap<List<T>> playerList();

    /** The player given as a row of the type given, or a new title row when none is given. */
    protected abstract T row(T player, int itemType);

    /** The adapters over {@link #players}, one a list of {@link #listIds()}. */
    protected abstract List<BaseQuickAdapter<T, BaseViewHolder>> createAdapters();

    /** Asks for the players of the season. */
    protected abstract void loadPlayers(String seasonId);

    /** The ids of the page's lists. */
    protected int[] listIds() {
        return SIDE_TABLE;
    }

    /** Marks the title row with the column sorted and its order (pages whose table sorts). */
    protected void markOrder(T titles, int column, int state) {
    }

    /** The value of a column, in the order of the table's titles (pages whose table sorts). */
    protected double value(T player, int column) {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sdty_fragment_side_table;
    }

    @Override
    protected void getIntentData() {
        teamId = getArguments() == null ? 0 : getArguments().getInt("teamId");
        sportId = getArguments() == null ? 1 : getArguments().getInt("sportId", 1);
    }

    @Override
    public void initVM() {
        viewModel = ((MatchLibTeamDetailActivity) getActivity()).getViewModel();
    }

    @Override
    protected void initView() {
        statusText = findView(R.id.sdty_status);
        adapters = createAdapters();
        setAdapters(this, listIds(), adapters);
    }

    @Override
    protected void bindEvent() {
        playerList().observe(this, new LiveDataObserver<List<T>>() {
            @Override
            public void onSuccess(List<T> data) {
                players.clear();
                if (data != null && !data.isEmpty()) {
                    players.add(row(null, 1));
                    for (T player : data) {
                        players.add(row(player, 2));
                    }
                }
                statusText.setText(R.string.sdty_no_data);
                statusText.setVisibility(players.isEmpty() ? View.VISIBLE : View.GONE);
                for (BaseQuickAdapter<T, BaseViewHolder> adapter : adapters) {
                    adapter.setNewData(players);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // A refused season never reaches the page: none of the last season's players stay listed under its pick.
        players.clear();
        for (BaseQuickAdapter<T, BaseViewHolder> adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
        loadPlayers(((MatchLibTeamDetailActivity) getActivity()).getSeasonId());
    }

    /** A column title was tapped: state 1 sorts its values from high to low, 2 from low to high. */
    protected Integer sort(int column, int state) {
        if (players.size() > 1) {
            markOrder(players.get(0), column, state);
            Collections.sort(players.subList(1, players.size()), (a, b) -> {
                int order = Double.compare(value(b, column), value(a, column));
                return state == 2 ? -order : order;
            });
            for (BaseQuickAdapter<T, BaseViewHolder> adapter : adapters) {
                adapter.notifyDataSetChanged();
            }
        }
        return null;
    }
}
