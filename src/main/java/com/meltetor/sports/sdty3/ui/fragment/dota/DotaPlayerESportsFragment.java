/*
 * Lists the Dota players by position. loadMatch asks DotaDetailVM with the match, host and away
 * ids, and its playerPositions LiveData goes to the base class's list observer. Each row shows the
 * position number and the names joined by LolPlayerESportsFragment.names.
 */
package com.meltetor.sports.sdty3.ui.fragment.dota;

import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.sdty3.model.dota.DotaPlayerRes;
import com.meltetor.sports.sdty3.ui.fragment.BaseMatchListESportsFragment;
import com.meltetor.sports.sdty3.ui.fragment.lol.LolPlayerESportsFragment;
import com.meltetor.sports.sdty3.vm.dota.DotaDetailVM;

/** The Dota players by position (1 to 5). */
public class DotaPlayerESportsFragment extends BaseMatchListESportsFragment<DotaPlayerRes> {
    private DotaDetailVM detailVM;

    public static DotaPlayerESportsFragment newInstance(MatchInfo info) {
        DotaPlayerESportsFragment fragment = new DotaPlayerESportsFragment();
        fragment.setArguments(buildArgs(info));
        return fragment;
    }

    @Override
    protected void initVM() {
        detailVM = getViewModel(DotaDetailVM.class);
    }

    @Override
    protected String[] columns(DotaPlayerRes item) {
        // Reuses the LOL name joiner, so a position with players A and B shows "A/B" in the second
        // column.
        return new String[]{String.valueOf(item.getPosition()), LolPlayerESportsFragment.names(item.getPlayers())};
    }

    @Override
    protected void loadMatch(MatchInfo info) {
        detailVM.loadPlayerPositions(info.getMatchId(), info.getHostId(), info.getAwayId());
    }

    @Override
    protected void observeData() {
        detailVM.playerPositions.observe(this, listObserver());
    }
}
