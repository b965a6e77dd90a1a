package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;

import com.meltetor.sports.baselib.api.data.MatchTipsBean;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.sdty.ui.detail.vm.MatchInfoVM;

import java.util.List;
import java.util.Map;

/** The tips of a football match (news about the two teams), from MatchInfoVM. */
public class MatchTipsFragment extends RemoteListFragment {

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

    @Override
    protected String title() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        return args.getString("hostTeamName", "") + " VS " + args.getString("guestTeamName", "");
    }

    @Override
    protected String path() {
        return "";
    }

    @Override
    protected Map<String, Object> params() {
        return new java.util.HashMap<>();
    }

    @Override
    protected void bindEvent() {
        viewModel.tipsList.observe(this, new LiveDataObserver<List<MatchTipsBean>>() {
            @Override
            public void onSuccess(List<MatchTipsBean> data) {
                show(data);
            }

            @Override
            public void onError(int code, String message) {
                showStatus(message);
            }
        });
    }

    @Override
    public void load() {
        showStatus(getString(com.meltetor.sports.sdty.R.string.sdty_loading));
        int matchId = getArguments() == null ? 0 : getArguments().getInt("matchId");
        viewModel.loadMatchTips(matchId);
    }
}
