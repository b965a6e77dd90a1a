package com.meltetor.sports.sdty.ui.match.score.fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A basketball league season's overview: matches played of all, average points, the results by
 * side and the champion, one name and value a row. A season picked on the screen reloads it.
 */
public class MatchLibInfoBasketballNewFragment extends MatchLibInfoSeasonFragment<MatchLibInfoBasketballNewFragment.BasketballSeasonInfo> {

    public static final String PATH = "";

    /** The season in figures, as the server gives it. */
    public static class BasketballSeasonInfo implements Serializable {
        private String matchNum;
        private String finishedNum;
        private String avgPoints;
        private String hostWinRate;
        private String guestWinRate;
        private String championName;
    }

    public static MatchLibInfoBasketballNewFragment newInstance(String seasonId) {
        return withSeason(new MatchLibInfoBasketballNewFragment(), seasonId);
    }

    @Override
    protected String path() {
        return PATH;
    }

    @Override
    protected Class<BasketballSeasonInfo> seasonClass() {
        return BasketballSeasonInfo.class;
    }

    @Override
    protected List<String[]> rows(BasketballSeasonInfo data) {
        List<String[]> rows = new ArrayList<>();
        rows.add(pair("已赛/总场次", text(data.finishedNum) + "/" + text(data.matchNum)));
        rows.add(pair("场均得分", data.avgPoints));
        rows.add(pair("主胜", data.hostWinRate));
        rows.add(pair("客胜", data.guestWinRate));
        rows.add(pair("冠军", data.championName));
        return rows;
    }
}
