package com.meltetor.sports.sdty.ui.match.score.fragment;

import com.meltetor.sports.baselib.api.data.MatchLibFootballBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A football league season's overview: matches played of all, goals, the results by side and the
 * champion, one name and value a row. A season picked on the screen reloads it.
 */
public class MatchLibInfoFootballFragmentNew extends MatchLibInfoSeasonFragment<MatchLibFootballBean> {

    public static final String PATH = "";

    public static MatchLibInfoFootballFragmentNew newInstance(String seasonId) {
        return withSeason(new MatchLibInfoFootballFragmentNew(), seasonId);
    }

    @Override
    protected String path() {
        return PATH;
    }

    @Override
    protected Class<MatchLibFootballBean> seasonClass() {
        return MatchLibFootballBean.class;
    }

    @Override
    protected List<String[]> rows(MatchLibFootballBean data) {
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
