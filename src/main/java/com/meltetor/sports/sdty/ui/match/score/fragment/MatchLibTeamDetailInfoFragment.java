/*
 * Builds one list of rows from up to six view-model answers: football or basketball profile, squad
 * figures, coach, transfers and the team's matches. Each observer stores its answer in a field and
 * calls refresh, which rebuilds every row from whichever fields are set, so rows appear in any
 * order the answers arrive. load sends the requests; initDataExt on a new season first clears the
 * season-dependent fields and redraws. The honours row is recognised on tap by object identity, so
 * refresh must add the very array it keeps in honorsRow.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;

import com.meltetor.sports.baselib.api.data.Coach;
import com.meltetor.sports.baselib.api.data.HistoryHonor;
import com.meltetor.sports.baselib.api.data.MatchPlanBean;
import com.meltetor.sports.baselib.api.data.PlayerTransferSurvery;
import com.meltetor.sports.baselib.api.data.SoccerSurveyDigital;
import com.meltetor.sports.baselib.api.data.TeamBasketSurveyInfo;
import com.meltetor.sports.baselib.api.data.TeamSoccerSurveyInfo;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.sdty.ui.detail.fragment.RemoteListFragment;
import com.meltetor.sports.sdty.ui.match.dialog.MatchLibTeamDetailInfoHistoryDialog;
import com.meltetor.sports.sdty.ui.match.score.activity.MatchLibTeamDetailActivity;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibTeamDetailVM;

import java.util.ArrayList;
import java.util.List;

/**
 * A team's overview for the chosen seasons: its profile (football or basketball), the squad in
 * figures, the coach, the transfers of the season's year and the team's matches. A tap on the
 * honours row lists the titles won.
 */
public class MatchLibTeamDetailInfoFragment extends RemoteListFragment<String[]> {

    private MatchLibTeamDetailVM viewModel;
    private TeamSoccerSurveyInfo soccerSurvey;
    private TeamBasketSurveyInfo basketSurvey;
    private SoccerSurveyDigital digital;
    private Coach coach;
    private PlayerTransferSurvery transferSurvey;
    private List<MatchPlanBean> plans;
    /**
     * The array added as the honours row, or null when no profile has honours; the tap handler
     * compares rows with == against it.
     */
    private String[] honorsRow;

    public static MatchLibTeamDetailInfoFragment newInstance(int teamId, String seasonId, int sportId) {
        return MatchLibTeamDetailPlayersFragment.withArguments(new MatchLibTeamDetailInfoFragment(), teamId, seasonId, sportId);
    }

    /** The season year shown (e.g. "2023-2024"); the transfers of that year are asked for. */
    private String seasonYear;

    /** Shows the transfers of another season's year. */
    public void setSeasonYear(String seasonYear) {
        this.seasonYear = seasonYear;
        // Before initVM has run there is no model; the year is only stored, and the next load
        // passes it to loadTransfers.
        if (viewModel != null) {
            loadTransfers();
        }
    }

    private void loadTransfers() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Without a year no transfer request is made, and the transfer rows stay absent.
        if (seasonYear != null) {
            viewModel.loadPlayerTransferSurvey(args.getInt("teamId"), seasonYear, args.getInt("sportId", 1));
        }
    }

    public String getSeasonYear() {
        return seasonYear;
    }

    /** Reloads for the season chosen in the host's picker, the transfers for its year too. */
    @Override
    public void initDataExt() {
        // The year is taken from the host's picked season, so the reload that follows asks for
        // that year's transfers.
        seasonYear = ((MatchLibTeamDetailActivity) getActivity()).getSelectedSeason().getYear();
        // A refused season never reaches the tab: none of the last season's profile, figures, transfers or matches stay.
        soccerSurvey = null;
        basketSurvey = null;
        digital = null;
        transferSurvey = null;
        plans = null;
        // The coach is not cleared because its request takes only the team and sport; this redraw
        // therefore shows just the coach rows until new answers arrive.
        refresh();
        super.initDataExt();
    }

    @Override
    public void initVM() {
        viewModel = ((MatchLibTeamDetailActivity) getActivity()).getViewModel();
    }

    @Override
    protected String[] cells(String[] item) {
        return item;
    }

    @Override
    protected void bindEvent() {
        // Each observer follows the same pattern: store the answer, then rebuild all rows.
        viewModel.teamSoccerSurvey.observe(this, new LiveDataObserver<TeamSoccerSurveyInfo>() {
            @Override
            public void onSuccess(TeamSoccerSurveyInfo data) {
                soccerSurvey = data;
                refresh();
            }
        });
        viewModel.teamBasketSurvey.observe(this, new LiveDataObserver<TeamBasketSurveyInfo>() {
            @Override
            public void onSuccess(TeamBasketSurveyInfo data) {
                basketSurvey = data;
                refresh();
            }
        });
        viewModel.soccerSurvey.observe(this, new LiveDataObserver<SoccerSurveyDigital>() {
            @Override
            public void onSuccess(SoccerSurveyDigital data) {
                digital = data;
                refresh();
            }
        });
        viewModel.coach.observe(this, new LiveDataObserver<Coach>() {
            @Override
            public void onSuccess(Coach data) {
                coach = data;
                refresh();
            }
        });
        viewModel.playerTransferSurvey.observe(this, new LiveDataObserver<PlayerTransferSurvery>() {
            @Override
            public void onSuccess(PlayerTransferSurvery data) {
                transferSurvey = data;
                refresh();
            }
        });
        viewModel.planList.observe(this, new LiveDataObserver<List<MatchPlanBean>>() {
            @Override
            public void onSuccess(List<MatchPlanBean> data) {
                plans = data;
                refresh();
            }
        });
        // Honours come from the football profile first, else from the basketball one; the dialog
        // opens only for a tap on the honours row itself while that list is non-null.
        adapter.setOnItemClickListener((a, view, position) -> {
            List<HistoryHonor> honors = soccerSurvey != null ? soccerSurvey.getHonors() : basketSurvey != null ? basketSurvey.getHonors() : null;
            if (adapter.getItem(position) == honorsRow && honors != null) {
                new MatchLibTeamDetailInfoHistoryDialog(honors).showDialog(getChildFragmentManager());
            }
        });
    }

    @Override
    public void load() {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        int teamId = args.getInt("teamId");
        int sportId = args.getInt("sportId", 1);
        String seasonId = ((MatchLibTeamDetailActivity) getActivity()).getSeasonId();
        // Basketball's profile arrives on teamBasketSurvey; the squad figures are football's.
        viewModel.loadTeamSurvey(teamId, seasonId, sportId);
        // A sportId of 2 skips the squad figures; with sportId 1 and a known year five requests go
        // out, with 2 and no year three.
        if (sportId != 2) {
            viewModel.loadSoccerSurvey(teamId, seasonId, sportId);
        }
        viewModel.loadCoach(teamId, sportId);
        loadTransfers();
        viewModel.loadTeamPlans(teamId, seasonId, sportId);
    }

    /**
     * Rows are built in a fixed order: profile, honours, squad figures, coach, transfers, then one
     * row a match; with both profiles set both are listed, and the basketball honours are counted.
     */
    private void refresh() {
        List<String[]> rows = new ArrayList<>();
        List<HistoryHonor> honors = null;
        if (soccerSurvey != null) {
            rows.add(pair("成立时间", soccerSurvey.getFoundingTime()));
            rows.add(pair("国家", soccerSurvey.getCountryName()));
            rows.add(pair("城市", soccerSurvey.getCity()));
            rows.add(pair("球场", soccerSurvey.getVenueName()));
            rows.add(pair("容纳人数", soccerSurvey.getVenueCapacity()));
            honors = soccerSurvey.getHonors();
        }
        if (basketSurvey != null) {
            rows.add(pair("成立时间", basketSurvey.getFoundingTime()));
            rows.add(pair("城市", basketSurvey.getCity()));
            rows.add(pair("球馆", basketSurvey.getVenueName()));
            rows.add(pair("赛区", text(basketSurvey.getConference()) + " " + text(basketSurvey.getDivision())));
            honors = basketSurvey.getHonors();
        }
        // The honours row's value is the number of titles, e.g. 12 titles give ("荣誉", 12).
        honorsRow = honors == null ? null : pair("荣誉", honors.size());
        if (honorsRow != null) {
            rows.add(honorsRow);
        }
        if (digital != null) {
            rows.add(pair("球员数", digital.getPlayerNum()));
            rows.add(pair("外籍球员", digital.getForeignNum()));
            rows.add(pair("平均年龄", digital.getAverageAge()));
            rows.add(pair("身价", text(digital.getMarketValue()) + unit(digital.getMarketValueUnit())));
        }
        if (coach != null) {
            rows.add(pair("主教练", coach.getCnName()));
            rows.add(pair("教练年龄", coach.getAge()));
            rows.add(pair("教练国籍", coach.getCountryName()));
        }
        if (transferSurvey != null) {
            rows.add(pair("转入", text(transferSurvey.getInNum()) + " " + text(transferSurvey.getInTransferFee()) + unit(transferSurvey.getInTransferFeeUnit())));
            rows.add(pair("转出", text(transferSurvey.getOutNum()) + " " + text(transferSurvey.getOutTransferFee()) + unit(transferSurvey.getOutTransferFeeUnit())));
        }
        if (plans != null) {
            for (MatchPlanBean plan : plans) {
                // Each match row has three cells: the date as "MM-dd", the league, and "host
                // score-score guest".
                rows.add(new String[]{TimeUtil.formatTime(plan.getMatchTime(), "MM-dd"), plan.getLeagueName(),
                        text(plan.getHostTeamName()) + " " + text(plan.getHostTeamScore()) + "-" + text(plan.getGuestTeamScore()) + " " + text(plan.getGuestTeamName())});
            }
        }
        show(rows);
    }
}
