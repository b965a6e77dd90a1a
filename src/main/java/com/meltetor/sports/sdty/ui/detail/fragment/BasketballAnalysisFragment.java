package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;

import com.google.gson.Gson;
import com.meltetor.sports.baselib.api.entity.MatchTeamInfo;
import com.meltetor.sports.sdty.data.MatchItemBean;

/** The basketball analysis tab of a live-score page: the analysis page of the match's teams. */
public class BasketballAnalysisFragment extends BBProAnaFragment {

    public static BasketballAnalysisFragment newInstance(MatchItemBean match) {
        BasketballAnalysisFragment fragment = new BasketballAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", toTeamInfo(match));
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The match's teams, league and season, as the analysis page reads them. */
    static MatchTeamInfo toTeamInfo(MatchItemBean match) {
        Gson gson = new Gson();
        MatchTeamInfo info = gson.fromJson(gson.toJson(match == null ? new MatchItemBean() : match), MatchTeamInfo.class);
        return info == null ? new MatchTeamInfo() : info;
    }
}
