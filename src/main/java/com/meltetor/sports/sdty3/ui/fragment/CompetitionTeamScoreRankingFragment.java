/*
 * Shows one game's team score ranking in two steps that share requestData. While types is empty,
 * it asks for the ranking types. Once they arrive, the first becomes current, its name goes into a
 * header row, and requestData runs again to load that type's ranking. Tapping the header opens a
 * bottom picker, and a choice clears the list and reloads it for the new type. Retry runs
 * initData, so it repeats whichever step is still outstanding.
 */
package com.meltetor.sports.sdty3.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import android.widget.TextView;

import com.meltetor.sports.common.widget.xpopup.XPopup;
import com.meltetor.sports.sdty3.model.CompetitionTeamWorldRankingType;
import com.meltetor.sports.sdty3.model.kog.KogLeague;
import com.meltetor.sports.sdty3.ui.adapter.kog.KogLeagueRcvAdapter;
import com.meltetor.sports.sdty3.ui.dialog.ScoreRankingSelectBottomDialog;
import com.meltetor.sports.sdty3.vm.CompetitionTeamScoreRankingVM;

import java.util.ArrayList;

import java.util.List;

/** The team score ranking of a game. The ranking types load first; the first is shown and the header opens the type picker. */
public class CompetitionTeamScoreRankingFragment extends BaseListESportsFragment<KogLeague> {
    private int game;
    private List<CompetitionTeamWorldRankingType> types = new ArrayList<>();
    /**
     * Index into types of the ranking being shown. It is reset to 0 whenever the types list is
     * refilled.
     */
    private int typeIndex;
    private TextView typeView;
    private CompetitionTeamScoreRankingVM viewModel;

    public static CompetitionTeamScoreRankingFragment newInstance(int game) {
        Bundle args = new Bundle();
        args.putInt("game", game);
        CompetitionTeamScoreRankingFragment fragment = new CompetitionTeamScoreRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        game = args.getInt("game");
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(CompetitionTeamScoreRankingVM.class);
    }

    @Override
    protected BaseQuickAdapter<KogLeague, BaseViewHolder> createAdapter() {
        return new KogLeagueRcvAdapter(getContext());
    }

    @Override
    protected void initView() {
        super.initView();
        typeView = new TextView(getContext());
        // setPadding takes raw pixels, so this spacing is not scaled to the screen density.
        typeView.setPadding(32, 24, 32, 24);
        typeView.setOnClickListener(this::showTypePicker);
        // The text view is added as an adapter header, so it sits above the ranking rows and
        // scrolls with them.
        adapter.addHeaderView(typeView);
    }

    private void showTypePicker(View v) {
        // Before the types arrive the header has no text, and a tap on it does nothing.
        if (types.isEmpty()) {
            return;
        }
        ScoreRankingSelectBottomDialog dialog = new ScoreRankingSelectBottomDialog(getContext());
        dialog.setListener(this::onTypeSelected);
        new XPopup.Builder(getContext()).asCustom(dialog).show();
        // The types and the current index are handed to the dialog in a post after the popup is
        // shown, not before.
        dialog.post(() -> dialog.updateList(types, typeIndex, false));
    }

    private void onTypeSelected(int index) {
        typeIndex = index;
        typeView.setText(types.get(index).value);
        adapter.setNewData(null); // the last type's teams are not listed under the new type
        showPageLoading();
        requestData();
    }

    @Override
    protected void observeData() {
        viewModel.rankTypes.observe(this, new LiveDataObserver<List<CompetitionTeamWorldRankingType>>() {
            @Override
            public void onSuccess(List<CompetitionTeamWorldRankingType> data) {
                // types is refilled in place, so a repeated answer replaces the old types rather
                // than appending to them.
                types.clear();
                if (data != null) {
                    types.addAll(data);
                }
                if (types.isEmpty()) {
                    // Loading is hidden here because no list request will follow to hide it.
                    hidePageLoading();
                    showPageEmpty();
                    return;
                }
                typeIndex = 0;
                typeView.setText(types.get(0).value);
                // types is now non-empty, so this call loads the ranking of the first type instead
                // of loading the types again.
                requestData();
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                showError(msg);
            }
        });
        viewModel.scoreRanking.observe(this, listObserver());
    }

    @Override
    protected void requestData() {
        if (types.isEmpty()) {
            viewModel.loadRankTypes(game);
        } else {
            viewModel.loadScoreRanking(game, types.get(typeIndex).key);
        };
    }
}
