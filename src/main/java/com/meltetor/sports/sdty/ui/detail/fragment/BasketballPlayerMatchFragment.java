/*
 * Lists one player's matches of a chosen season in the RemoteListFragment table, where head and
 * cells turn each BasketBallPlayerMatch into five columns. Nothing is requested until switchSeason
 * supplies a season, because load returns early while season is null. Answers come back through
 * the view model's playerMatches and either fill the table or clear it and show the error message.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;

import com.meltetor.sports.baselib.api.data.BasketBallPlayerMatch;
import com.meltetor.sports.baselib.api.data.MatchLibTeamSeason;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.sdty.ui.match.score.presenter.BasketBallPlayerDetailVM;

import java.util.List;

/**
 * A player's matches of one season: date, league, the result and his own line (points, rebounds
 * and assists in basketball, goals in football). The screen switches the season.
 */
public class BasketballPlayerMatchFragment extends RemoteListFragment<BasketBallPlayerMatch> {

    private BasketBallPlayerDetailVM presenter;
    private String playerId;
    private boolean isBasketball;
    private String season;

    public static BasketballPlayerMatchFragment newInstance(String playerId, boolean isBasketball) {
        BasketballPlayerMatchFragment fragment = new BasketballPlayerMatchFragment();
        Bundle args = new Bundle();
        args.putString("playerId", playerId);
        args.putBoolean("isBasketball", isBasketball);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
            // The sport defaults to basketball when the flag is missing from the arguments; it
            // decides both the header's last column and how cells builds that column.
            isBasketball = getArguments().getBoolean("isBasketball", true);
        }
    }

    @Override
    protected void initVM() {
        presenter = getViewModel(BasketBallPlayerDetailVM.class);
    }

    @Override
    protected String[] head() {
        return new String[]{"日期", "赛事", "比分", "出场时间", isBasketball ? "得分/篮板/助攻" : "进球"};
    }

    @Override
    protected String[] cells(BasketBallPlayerMatch item) {
        // Basketball rows read, for example, 25/8/6 for points/rebounds/assists; football rows
        // show only the goals.
        String line = isBasketball ? text(item.getPoints()) + "/" + text(item.getRebounds()) + "/" + text(item.getAssists()) : text(item.getGoals());
        // Dates are shortened to year-month-day with a two-digit year; the score column reads host
        // name, host score, guest score, guest name, as "A 98-95 B".
        return new String[]{TimeUtil.formatTime(item.getMatchTime(), "yy-MM-dd"), item.getLeagueName(),
                text(item.getHostTeamName()) + " " + text(item.getHostTeamScore()) + "-" + text(item.getGuestTeamScore()) + " " + text(item.getGuestTeamName()),
                item.getMinutesPlayed(), line};
    }

    @Override
    protected void bindEvent() {
        presenter.playerMatches.observe(this, (LiveDataResult<List<BasketBallPlayerMatch>> result) -> {
            if (result.isSuccess()) {
                show(result.getData());
            } else {
                adapter.setNewData(null); // a refused season lists none of the last season's matches
                showStatus(result.getErrorMsg());
            }
        });
    }

    @Override
    public void load() {
        // Until a season is chosen the list stays as it is and no request is sent.
        if (season != null) {
            presenter.loadPlayerMatches(playerId, season, true);
        }
    }

    public void switchSeason(MatchLibTeamSeason selected) {
        season = selected == null ? null : selected.getYear();
        // Before the view exists adapter is null, so the season is only stored and the next load
        // uses it.
        if (adapter != null) {
            load();
        }
    }
}
