/*
 * Shows a match's tips as three-column rows under a "host VS guest" title. newInstance stores the
 * match id and both team names as arguments, and initVM binds the MatchInfoVM. bindEvent routes
 * that view model's tipsList into the rows through RemoteListObserver, and load asks the view
 * model for the tips. The team names are read back from the arguments to name each row's team.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;

import com.meltetor.sports.baselib.api.data.MatchTipsBean;
import com.meltetor.sports.sdty.ui.detail.vm.MatchInfoVM;

/**
 * The tips of a football match from MatchInfoVM: each row names the team a tip is about (or both),
 * whether it is good or bad news for it, and the tip.
 */
public class MatchTipsFragment extends RemoteListFragment<MatchTipsBean> {

    private MatchInfoVM viewModel;

    public static MatchTipsFragment newInstance(int matchId, String hostTeamName, String guestTeamName) {
        MatchTipsFragment fragment = new MatchTipsFragment();
        Bundle args = new Bundle();
        args.putInt("matchId", matchId);
        args.putString("hostTeamName", hostTeamName);
        args.putString("guestTeamName", guestTeamName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVM() {
        viewModel = getViewModel(MatchInfoVM.class);
    }

    private String arg(String key) {
        // A missing arguments bundle or missing key gives "", so the title and cells never hold
        // null.
        return getArguments() == null ? "" : getArguments().getString(key, "");
    }

    @Override
    protected String title() {
        return arg("hostTeamName") + " VS " + arg("guestTeamName");
    }

    @Override
    protected String[] cells(MatchTipsBean item) {
        // Team type 1 names the host and 2 the guest; any other value shows "中立". For example,
        // type 2 with guest "B" gives "B".
        String team = item.getTeamType() == 1 ? arg("hostTeamName") : item.getTeamType() == 2 ? arg("guestTeamName") : "中立";
        // Tips type 1 shows "利好" and 2 shows "利空"; any other value leaves the cell empty.
        String type = item.getTipsType() == 1 ? "利好" : item.getTipsType() == 2 ? "利空" : "";
        return new String[]{team, type, item.getContent()};
    }

    @Override
    protected void bindEvent() {
        viewModel.tipsList.observe(this, new RemoteListObserver<>(this));
    }

    @Override
    public void load() {
        showStatus(getString(com.meltetor.sports.sdty.R.string.sdty_loading));
        // Without arguments the match id falls back to 0, and that 0 is still sent to the view
        // model.
        int matchId = getArguments() == null ? 0 : getArguments().getInt("matchId");
        viewModel.loadMatchTips(matchId);
    }
}
