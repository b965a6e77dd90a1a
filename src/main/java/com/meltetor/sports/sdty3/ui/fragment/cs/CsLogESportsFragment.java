/*
 * Lists a CS match's event log in the default row with two columns, time then text, loading it
 * through CsMatchDetailVM by the match id from the arguments.
 */
package com.meltetor.sports.sdty3.ui.fragment.cs;

import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.sdty3.model.cs.CsLogData;

/** The event log of a CS match: time and text of each event. */
public class CsLogESportsFragment extends BaseCsESportsFragment<CsLogData> {

    public static CsLogESportsFragment newInstance(MatchInfo info) {
        CsLogESportsFragment fragment = new CsLogESportsFragment();
        fragment.setArguments(buildArgs(info));
        return fragment;
    }

    @Override
    protected String[] columns(CsLogData item) {
        // The last two columns are hidden, and with no logo override each row's image is cleared.
        return new String[]{item.getTime(), item.getContent()};
    }

    @Override
    protected void load(String matchId) {
        detailVM.loadLogs(matchId);
    }

    @Override
    protected void observeData() {
        detailVM.logs.observe(this, listObserver());
    }
}
