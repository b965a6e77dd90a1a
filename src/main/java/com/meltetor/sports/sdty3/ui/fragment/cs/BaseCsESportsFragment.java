package com.meltetor.sports.sdty3.ui.fragment.cs;

import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.sdty3.ui.fragment.BaseMatchListESportsFragment;
import com.meltetor.sports.sdty3.vm.cs.CsMatchDetailVM;

/** A list tab of a CS match: it loads by the match id. */
public abstract class BaseCsESportsFragment<T> extends BaseMatchListESportsFragment<T> {
    protected CsMatchDetailVM detailVM;

    /** Asks detailVM for the list of the match. */
    protected abstract void load(String matchId);

    @Override
    protected void initVM() {
        detailVM = getViewModel(CsMatchDetailVM.class);
    }

    @Override
    protected void loadMatch(MatchInfo info) {
        load(info.getMatchId());
    }
}
