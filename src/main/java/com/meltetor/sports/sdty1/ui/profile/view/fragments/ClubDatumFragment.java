/*
 * Shows a team's statistics followed by its basics. The fragment waits for the sticky
 * ClubBasicsInfoBean event, keeps the bean, and only then lets the shared loading in
 * ProfileJsonFragment run, with the team id taken from the bean. After the statistics rows are
 * drawn, showBasics appends the team name, the rank line and the recent records.
 */
package com.meltetor.sports.sdty1.ui.profile.view.fragments;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.sdty1.ui.profile.data.ClubBasicsInfoBean;
import com.meltetor.sports.sdty1.ui.profile.http.ProfileHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * The statistics of a team from the server, asked once the team page's KEY_DISPATCH_CLUB_BASICS_INF0_EVENT
 * names the team, then its basics.
 */
public class ClubDatumFragment extends ProfileJsonFragment {
    private ClubBasicsInfoBean basics;

    @Override
    protected void bindEvent() {
        // observeSticky also delivers a bean posted before this fragment subscribed, and each bean
        // that arrives loads the page again.
        LiveEventBus.get("KEY_DISPATCH_CLUB_BASICS_INF0_EVENT", ClubBasicsInfoBean.class).observeSticky(this, bean -> {
            basics = bean;
            initData();
        });
    }

    /** The statistics are asked for the team once its basics are in. */
    @Override
    protected void initData() {
        // Nothing is requested while no bean has arrived, so the statistics are never asked for
        // without a teamId.
        if (basics != null) {
            super.initData();
        }
    }

    private void showBasics() {
        // container stays null until initView has run.
        if (basics == null || container == null) {
            return;
        }
        if (basics.getTeam() != null) {
            addRow(basics.getTeam().getCnName() + " (" + basics.getTeam().getCnAlias() + ")");
        }
        if (basics.getTeamRank() != null) {
            ClubBasicsInfoBean.TeamRankBean rank = basics.getTeamRank();
            // For a rank of 3 with 10 wins, 2 draws and 1 loss, this line reads "排名 3  10胜 2平 1负".
            addRow("排名 " + rank.getTeamRank() + "  " + rank.getWin() + "胜 " + rank.getDraw() + "平 " + rank.getLost() + "负");
        }
        if (basics.getRecentRecords() != null) {
            addRow(basics.getRecentRecords());
        }
        hidePageLoading();
    }

    @Override
    protected void showRows(String json) {
        super.showRows(json);
        showBasics();
    }

    @Override
    protected String getUrl() {
        return ProfileHttp.CLUB_DATUM;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Without a team, the map stays empty.
        if (basics != null && basics.getTeam() != null) {
            params.put("teamId", String.valueOf(basics.getTeam().getId()));
        }
        return params;
    }
}
