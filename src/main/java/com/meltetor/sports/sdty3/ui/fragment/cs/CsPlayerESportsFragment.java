/*
 * Lists the players of a CS match as rows of name, rating and ADR. load asks detailVM for the
 * player result by match id. The observer flattens the host and away lists of that result into one
 * list for showList, and sends any error message to showError.
 */
package com.meltetor.sports.sdty3.ui.fragment.cs;

import androidx.annotation.Nullable;

import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.sdty3.model.cs.CsOutsPlayer;
import com.meltetor.sports.sdty3.model.cs.CsPlayerRes;

import java.util.ArrayList;
import java.util.List;

/** The players of both CS teams of a match. */
public class CsPlayerESportsFragment extends BaseCsESportsFragment<CsOutsPlayer> {

    public static CsPlayerESportsFragment newInstance(MatchInfo info) {
        CsPlayerESportsFragment fragment = new CsPlayerESportsFragment();
        fragment.setArguments(buildArgs(info));
        return fragment;
    }

    @Override
    protected String[] columns(CsOutsPlayer item) {
        return new String[]{item.getPlayerName(), item.getRating(), item.getAdr()};
    }

    @Override
    protected void load(String matchId) {
        detailVM.loadPlayerRes(matchId);
    }

    @Override
    protected void observeData() {
        detailVM.playerRes.observe(this, new LiveDataObserver<CsPlayerRes>() {
            @Override
            public void onSuccess(CsPlayerRes res) {
                // Host players come first, then away players. A null result, or a null list for
                // one side, adds nothing, so a result with neither side still reaches showList as
                // an empty list.
                List<CsOutsPlayer> data = new ArrayList<>();
                if (res != null && res.getHostPlayers() != null) {
                    data.addAll(res.getHostPlayers());
                }
                if (res != null && res.getAwayPlayers() != null) {
                    data.addAll(res.getAwayPlayers());
                }
                showList(data);
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                showError(msg);
            }
        });
    }
}
