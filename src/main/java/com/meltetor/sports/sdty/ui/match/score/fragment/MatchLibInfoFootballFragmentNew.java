package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.api.data.MatchLibFootballBean;
import com.meltetor.sports.baselib.api.data.MatchLibSeason;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.sdty.ui.detail.fragment.RemoteListFragment;
import com.meltetor.sports.sdty.ui.match.score.activity.StreamQualityActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A football league season's overview: matches played of all, goals, the results by side and the
 * champion, one name and value a row. A season picked on the screen reloads it.
 */
public class MatchLibInfoFootballFragmentNew extends RemoteListFragment<String[]> {

    public static final String PATH = "";

    private String seasonId;

    public static MatchLibInfoFootballFragmentNew newInstance(String seasonId) {
        MatchLibInfoFootballFragmentNew fragment = new MatchLibInfoFootballFragmentNew();
        Bundle args = new Bundle();
        args.putString("seasonId", seasonId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        seasonId = getArguments() == null ? null : getArguments().getString("seasonId");
        if (TextUtils.isEmpty(seasonId) && getActivity() instanceof StreamQualityActivity) {
            seasonId = ((StreamQualityActivity) getActivity()).getSeasonId();
        }
    }

    @Override
    protected Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("seasonId", seasonId);
        return params;
    }

    @Override
    protected String[] cells(String[] item) {
        return item;
    }

    @Override
    protected void bindEvent() {
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).observe(this, season -> {
            if (season != null && !TextUtils.isEmpty(season.getSeasonId())) {
                seasonId = season.getSeasonId();
                load();
            }
        });
    }

    @Override
    public void load() {
        showStatus(getString(com.meltetor.sports.sdty.R.string.sdty_loading));
        disposables.add(httpApi.queryEntity(true, params(), PATH, MatchLibFootballBean.class)
                .subscribe(data -> show(rows(data)), (OnError) e -> showStatus(e.getErrorMsg())));
    }

    static List<String[]> rows(MatchLibFootballBean data) {
        List<String[]> rows = new ArrayList<>();
        rows.add(pair("已赛/总场次", text(data.getFinishedNum()) + "/" + text(data.getMatchNum())));
        rows.add(pair("进球", data.getGoals()));
        rows.add(pair("场均进球", data.getAvgGoals()));
        rows.add(pair("主胜", data.getHostWinRate()));
        rows.add(pair("平局", data.getDrawRate()));
        rows.add(pair("客胜", data.getGuestWinRate()));
        rows.add(pair("冠军", data.getChampionName()));
        return rows;
    }
}
