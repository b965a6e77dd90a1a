package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;

import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.sdty.data.MatchItemBean;

import java.util.HashMap;
import java.util.Map;

/** A baseball match's score by inning. */
public class BaseballMatchOutsFragment extends RemoteListFragment {

    public static final String PATH = StringChartEncrypt.chartString091 + "-score/app/baseball/match/innings";

    public static BaseballMatchOutsFragment newInstance(MatchItemBean match) {
        BaseballMatchOutsFragment fragment = new BaseballMatchOutsFragment();
        Bundle args = new Bundle();
        args.putSerializable("match", match);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String path() {
        return PATH;
    }

    @Override
    protected Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        MatchItemBean match = (MatchItemBean) args.getSerializable("match");
        params.put("matchId", match == null ? 0 : match.getMatchId());
        return params;
    }

    @Override
    protected String[] head() {
        return new String[]{"Inning", "Home", "Away"};
    }
}
