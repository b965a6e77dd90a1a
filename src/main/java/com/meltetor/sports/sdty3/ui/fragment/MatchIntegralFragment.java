/*
 * Shows a tournament's standings in KogLeagueRcvAdapter rows. The promote flag, fixed in the
 * arguments, decides whether requestData asks MatchIntegralVM for the standings or for the
 * promotion table. One list observer is attached to both answers, so whichever arrives is shown
 * the same way.
 */
package com.meltetor.sports.sdty3.ui.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.sdty3.model.kog.KogLeague;
import com.meltetor.sports.sdty3.ui.adapter.kog.KogLeagueRcvAdapter;
import com.meltetor.sports.sdty3.vm.MatchIntegralVM;

import java.util.List;

/** A tournament's standings by stage and group; with promote it shows the promotion table. */
public class MatchIntegralFragment extends BaseListESportsFragment<KogLeague> {
    private int sportId;
    private String leagueId;
    private boolean promote;
    private MatchIntegralVM viewModel;

    public static MatchIntegralFragment newInstance(int sportId, String leagueId, boolean promote) {
        Bundle args = new Bundle();
        args.putInt("sportId", sportId);
        args.putString("leagueId", leagueId);
        args.putBoolean("promote", promote);
        MatchIntegralFragment fragment = new MatchIntegralFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        sportId = args.getInt("sportId");
        // Without a league id argument, leagueId becomes the empty string, not null.
        leagueId = args.getString("leagueId", "");
        // Without the flag it reads as false, so the standings are loaded.
        promote = args.getBoolean("promote");
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MatchIntegralVM.class);
    }

    @Override
    protected BaseQuickAdapter<KogLeague, BaseViewHolder> createAdapter() {
        return new KogLeagueRcvAdapter(getContext());
    }

    @Override
    protected void observeData() {
        LiveDataObserver<List<KogLeague>> observer = listObserver();
        // Both LiveDatas go through the same showList and showError, so both tables share the row
        // adapter, the empty page and the error page.
        viewModel.integralData.observe(this, observer);
        viewModel.promoteData.observe(this, observer);
    }

    @Override
    protected void requestData() {
        // Each retry repeats the same one of the two requests, because promote does not change.
        if (promote) {
            viewModel.loadPromote(sportId, leagueId);
        } else {
            viewModel.loadIntegral(sportId, leagueId);
        }
    }
}
