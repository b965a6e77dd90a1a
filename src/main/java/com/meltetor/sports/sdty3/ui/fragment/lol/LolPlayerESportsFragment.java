/*
 * Shows the LOL players with one row per position, putting the host names and the away names in
 * separate columns. loadMatch asks LolDetailVM with the match, host and away ids, and its
 * playerData LiveData goes to the base class's list observer. The static names helper is shared
 * with the Dota players tab.
 */
package com.meltetor.sports.sdty3.ui.fragment.lol;

import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.sdty3.model.lol.LolPlayerRes;
import com.meltetor.sports.sdty3.ui.fragment.BaseMatchListESportsFragment;
import com.meltetor.sports.sdty3.vm.lol.LolDetailVM;

import com.meltetor.sports.sdty3.model.lol.LolPlayer;

import java.util.List;

/** The LOL players of both teams by position (1 to 5), host players first. */
public class LolPlayerESportsFragment extends BaseMatchListESportsFragment<LolPlayerRes> {
    private LolDetailVM detailVM;

    public static LolPlayerESportsFragment newInstance(MatchInfo info) {
        LolPlayerESportsFragment fragment = new LolPlayerESportsFragment();
        fragment.setArguments(buildArgs(info));
        return fragment;
    }

    /** The players' names joined by "/", "-" when there are none. */
    public static String names(List<LolPlayer> players) {
        if (players == null || players.isEmpty()) {
            return "-";
        }
        StringBuilder sb = new StringBuilder();
        for (LolPlayer player : players) {
            // A "/" goes before every name but the first, so A, B and C give "A/B/C", and a single
            // player gives just that name.
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append(player.getPlayerName());
        }
        return sb.toString();
    }

    @Override
    protected void initVM() {
        detailVM = getViewModel(LolDetailVM.class);
    }

    @Override
    protected String[] columns(LolPlayerRes item) {
        // There are three columns: position, host names and away names. A team with no players at
        // that position shows "-".
        return new String[]{String.valueOf(item.getPosition()), names(item.getHome()), names(item.getAway())};
    }

    @Override
    protected void loadMatch(MatchInfo info) {
        detailVM.loadPlayers(info.getMatchId(), info.getHostId(), info.getAwayId());
    }

    @Override
    protected void observeData() {
        detailVM.playerData.observe(this, listObserver());
    }
}
